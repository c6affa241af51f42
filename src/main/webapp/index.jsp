<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<jsp:forward page="/login.do"/>
