/*
 * JAX-RPC out-parameter wrapper; VBOSSService.deliver writes its MOResponse into value.
 */
package com.ralreno.vboss.sms;

import javax.xml.rpc.holders.Holder;

public class MOResponseHolder implements Holder {
    public MOResponse value;

    public MOResponseHolder() {
    }

    public MOResponseHolder(MOResponse value) {
        this.value = value;
    }
}
