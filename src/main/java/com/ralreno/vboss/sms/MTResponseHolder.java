/*
 * JAX-RPC out-parameter wrapper; VBOSSService.submit writes its MTResponse into value.
 */
package com.ralreno.vboss.sms;

import javax.xml.rpc.holders.Holder;

public class MTResponseHolder implements Holder {
    public MTResponse value;

    public MTResponseHolder() {
    }

    public MTResponseHolder(MTResponse value) {
        this.value = value;
    }
}
