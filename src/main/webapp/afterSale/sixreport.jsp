<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<body onload="loadReports()">
<h3>六大报表</h3>
<script type="text/javascript">
function loadReports() {
  var x = new XMLHttpRequest();
  x.open('POST', '<%=request.getContextPath()%>/afterSale/sixReport.do', true);
  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
  x.onreadystatechange = function() {
    if (x.readyState == 4) {
      document.getElementById('reports').appendChild(document.createTextNode(x.responseText));
    }
  };
  x.send('action=load');
}
</script>
<p>报表：</p>
<pre id="reports"></pre>
<%@ include file="tree.jspf"%>
</body>
</html>
