/*
 * Holder that carries one MOResponse in its public value field, so a JAX-RPC call can pass it in
 * and hand a result back.
 */
package com.ralreno.vboss.sms.client.holders;

import com.ralreno.vboss.sms.client.MOResponse;

import javax.xml.rpc.holders.Holder;

public final class MOResponseHolder implements Holder {
    public MOResponse value;

    public MOResponseHolder() {
    }

    public MOResponseHolder(MOResponse value) {
        this.value = value;
    }
}
