/*
 * JAX-RPC out-parameter wrapper; VBOSSService.syncOrder stores its SyncOrderResponse in value for
 * the caller.
 */
package com.ralreno.vboss.sms;

import javax.xml.rpc.holders.Holder;

public class SyncOrderResponseHolder implements Holder {
    public SyncOrderResponse value;

    public SyncOrderResponseHolder() {
    }

    public SyncOrderResponseHolder(SyncOrderResponse value) {
        this.value = value;
    }
}
