/*
 * Handles three SMS gateway operations, each taking a request and a holder for its reply. Each
 * operation logs the request, builds a reply copying password, transaction ID, user name and
 * version from it, stores that reply in holder.value and logs it. orm is static and shared by
 * every instance, while each instance has its own SmsProcessor.
 */
package com.ralreno.vboss.sms;

import com.ralreno.pypo.sms.SmsProcessor;

import org.apache.log4j.Logger;

public class VBOSSService {

    private static Logger logger = null;
    private static OraderRelationManager orm=new OraderRelationManager();
    private SmsProcessor smsProcessor =new SmsProcessor();
    static {
        logger = Logger.getLogger(VBOSSService.class);
        
    }

    public void deliver(MORequest request, MOResponseHolder holder) {
        logger.info(request);
        // Writes a comma-separated line: the literal 41, then transaction ID, source, destination
        // and message content.
        logger.info(new StringBuffer("41").append(",")
                .append(request.getTransactionID()).append(",").append(
                        request.getSrc()).append(",").append(request.getDest())
                .append(",").append(request.getMessageContent()).toString());
        // Processing failures are logged and swallowed, so the reply still carries status 0.
        try {
            smsProcessor.process(request);
        } catch (Exception ex) {
            logger.error(ex);
        }

        MOResponse resp = new MOResponse();
        resp.setPassword(request.getPassword());
        resp.setStatus(0);
        resp.setTransactionID(request.getTransactionID());
        resp.setUserName(request.getUserName());
        resp.setVersion(request.getVersion());

        holder.value = resp;
        logger.info(resp);
    }

    public void submit(MTRequest request, MTResponseHolder holder) {
        logger.info(request);
        // This reply gets no status, and the request is only logged, never processed.
        MTResponse resp = new MTResponse();
        resp.setPassword(request.getPassword());
        resp.setTransactionID(request.getTransactionID());
        resp.setUserName(request.getUserName());
        resp.setVersion(request.getVersion());

        holder.value = resp;
        logger.info(resp);
    }

    public void syncOrder(SyncOrderRequest request,
            SyncOrderResponseHolder holder) {
        logger.info(request);
        SyncOrderResponse resp = new SyncOrderResponse();
        resp.setPassword(request.getPassword());
        // Runs before the reply is filled; if sync throws, holder.value stays unset.
        orm.sync(request);
        resp.setStatus(0);
        resp.setTransactionID(request.getTransactionID());
        resp.setUserName(request.getUserName());
        resp.setVersion(request.getVersion());

        holder.value = resp;
        logger.info(resp);
    }
}
