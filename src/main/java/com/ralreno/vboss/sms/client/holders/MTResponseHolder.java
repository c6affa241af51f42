/*
 * Holder that carries one MTResponse in its public value field, so a JAX-RPC call can pass it in
 * and hand a result back.
 */
package com.ralreno.vboss.sms.client.holders;

import com.ralreno.vboss.sms.client.MTResponse;

import javax.xml.rpc.holders.Holder;

public final class MTResponseHolder implements Holder {
    public MTResponse value;

    public MTResponseHolder() {
    }

    public MTResponseHolder(MTResponse value) {
        this.value = value;
    }
}
