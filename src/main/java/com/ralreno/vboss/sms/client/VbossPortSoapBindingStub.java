/*
 * Axis SOAP client for the gateway port. Each public call builds a Call from a prebuilt operation
 * description, sends the request with the holder's current value, and writes the returned INOUT
 * value back into the holder. The constructor fixes the endpoint and the service. createCall
 * copies the stub's cached settings onto every new Call and registers all four message types.
 * invokeForHolder reads the holder output by name and falls back to the first output value.
 */
package com.ralreno.vboss.sms.client;

import com.ralreno.vboss.sms.client.holders.MOResponseHolder;
import com.ralreno.vboss.sms.client.holders.MTResponseHolder;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

/**
 * VBOSS短信网关 VbossPort 的 Axis 1.4 客户端(SOAP RPC/encoded).
 * 操作 deliver(MO上行) 与 submit(MT下行), 与服务端 com.ralreno.vboss.sms.VBOSSService 同名同参数:
 * 第一个参数 request 为请求包, 第二个参数 holder 为 INOUT 的应答包.
 * 操作与类型的命名空间为 NAMESPACE, 类型名为类的短名(MORequest, MOResponse, MTRequest, MTResponse),
 * 服务端发布时的 beanMapping 须使用相同的 QName.
 */
public class VbossPortSoapBindingStub extends org.apache.axis.client.Stub {

    /** 操作及请求/应答包类型的命名空间 */
    public static final String NAMESPACE = "http://sms.vboss.ralreno.com";

    private static final QName QN_MO_REQUEST = new QName(NAMESPACE, "MORequest");
    private static final QName QN_MO_RESPONSE = new QName(NAMESPACE, "MOResponse");
    private static final QName QN_MT_REQUEST = new QName(NAMESPACE, "MTRequest");
    private static final QName QN_MT_RESPONSE = new QName(NAMESPACE, "MTResponse");

    /**
     * The parameter names have no namespace; QN_PARAM_HOLDER is also the key used to find the
     * returned holder value in getOutputParams.
     */
    private static final QName QN_PARAM_REQUEST = new QName("", "request");
    private static final QName QN_PARAM_HOLDER = new QName("", "holder");

    /**
     * Declared after the QName constants because static fields initialise in text order; moved
     * above them, createOperation would receive null QNames.
     */
    private static final OperationDesc OP_DELIVER = createOperation("deliver",
            QN_MO_REQUEST, MORequest.class, QN_MO_RESPONSE, MOResponse.class);
    private static final OperationDesc OP_SUBMIT = createOperation("submit",
            QN_MT_REQUEST, MTRequest.class, QN_MT_RESPONSE, MTResponse.class);

    private static OperationDesc createOperation(String name, QName reqType, Class reqClass,
            QName respType, Class respClass) {
        OperationDesc oper = new OperationDesc();
        oper.setName(name);
        oper.addParameter(new ParameterDesc(QN_PARAM_REQUEST, ParameterDesc.IN,
                reqType, reqClass, false, false));
        oper.addParameter(new ParameterDesc(QN_PARAM_HOLDER, ParameterDesc.INOUT,
                respType, respClass, false, false));
        // With a void return, the reply comes back only through the INOUT parameter, so
        // invokeForHolder reads output parameters rather than the invoke result.
        oper.setReturnType(XMLType.AXIS_VOID);
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
        return oper;
    }

    /**
     * @param endpointURL 网关地址(如 app 的 mt.url / mo.url)
     * @param service 为null时使用新的 org.apache.axis.client.Service
     */
    public VbossPortSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        // A caller-supplied service must be an org.apache.axis.client.Service, since the following
        // cast would otherwise throw ClassCastException.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        // Saved as cachedEndpoint so createCall can set it as the target address of every Call.
        super.cachedEndpoint = endpointURL;
    }

    /**
     * 建立一次调用: 目标地址、会话属性及请求/应答包的Bean序列化器
     */
    protected Call createCall(OperationDesc oper) throws RemoteException {
        try {
            Call call = super._createCall();
            // Each cached setting is copied only if it was set, so the Call keeps its own defaults
            // otherwise.
            if (super.maintainSessionSet) {
                call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                call.setTimeout(super.cachedTimeout);
            }
            call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
            // All four types are registered on every Call, whichever operation it carries, so one
            // createCall serves both deliver and submit.
            registerBean(call, MORequest.class, QN_MO_REQUEST);
            registerBean(call, MOResponse.class, QN_MO_RESPONSE);
            registerBean(call, MTRequest.class, QN_MT_REQUEST);
            registerBean(call, MTResponse.class, QN_MT_RESPONSE);

            call.setOperation(oper);
            call.setUseSOAPAction(true);
            call.setSOAPActionURI("");
            call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
            call.setOperationName(new QName(NAMESPACE, oper.getName()));
            // Headers and attachments added to the stub beforehand are placed on this Call.
            setRequestHeaders(call);
            setAttachments(call);
            return call;
        } catch (Throwable t) {
            throw new AxisFault("Failure trying to get the Call object", t);
        }
    }

    private static void registerBean(Call call, Class cls, QName qname) {
        call.registerTypeMapping(cls, qname,
                new BeanSerializerFactory(cls, qname),
                new BeanDeserializerFactory(cls, qname));
    }

    /**
     * 调用操作并取回 INOUT 参数 holder 的应答值
     */
    private Object invokeForHolder(OperationDesc oper, Object request, Object holderValue,
            Class respClass) throws RemoteException {
        Call call = createCall(oper);
        // The arguments are positional: the request first, then the holder's current value as the
        // INOUT input.
        Object resp = call.invoke(new Object[] {request, holderValue});
        // A RemoteException returned as the result is rethrown rather than treated as data.
        if (resp instanceof RemoteException) {
            throw (RemoteException) resp;
        }
        extractAttachments(call);
        Map outputs = call.getOutputParams();
        Object value = outputs == null ? null : outputs.get(QN_PARAM_HOLDER);
        if (value == null) {
            // If no named output is found, the first positional output value is used instead; with
            // neither, the method returns null.
            List values = call.getOutputValues();
            if (values != null && values.size() > 0) {
                value = values.get(0);
            }
        }
        if (value == null) {
            return null;
        }
        // Converts the deserialized value to the expected response class, e.g. MOResponse for
        // deliver.
        return JavaUtils.convert(value, respClass);
    }

    /**
     * MO上行短信
     */
    public void deliver(MORequest request, MOResponseHolder holder) throws RemoteException {
        // The holder's prior value is sent as input, then replaced by the reply, which is null
        // when the reply has no output.
        holder.value = (MOResponse) invokeForHolder(OP_DELIVER, request, holder.value, MOResponse.class);
    }

    /**
     * MT下行短信
     */
    public void submit(MTRequest request, MTResponseHolder holder) throws RemoteException {
        // Same pattern as deliver, using the submit operation and the MT types.
        holder.value = (MTResponse) invokeForHolder(OP_SUBMIT, request, holder.value, MTResponse.class);
    }
}
