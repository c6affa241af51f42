<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<head>
<script type="text/javascript">
var URL = '<%=request.getContextPath()%>/afterSale/DAPinput.do';
// posts the named fields of the form "f" with the given action and shows the JSON that comes back
function call(action, names) {
  var f = document.forms['f'], body = 'action=' + action;
  for (var i = 0; i < names.length; i++) {
    body += '&' + names[i] + '=' + encodeURIComponent(f.elements[names[i]].value);
  }
  var x = new XMLHttpRequest();
  x.open('POST', URL, true);
  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
  x.onreadystatechange = function() {
    if (x.readyState == 4) {
      document.getElementById('out').innerHTML = '';
      document.getElementById('out').appendChild(document.createTextNode(x.responseText));
      try {
        var j = JSON.parse(x.responseText);
        if (action == 'load' && j.data && j.data[0]) { f.rkno.value = j.data[0].rkno; f.outdate.value = j.data[0].outdate; }
      } catch (e) {}
    }
  };
  x.send(body);
}
</script>
</head>
<body onload="call('load', [])">
<h3>DAP入库</h3>
<form name="f" action="<%=request.getContextPath()%>/afterSale/DAPinput.do" method="post" enctype="multipart/form-data" target="upload">
<input type="hidden" name="action" value="input"/>
单号：<input type="text" name="rkno" value=""/>
日期：<input type="text" name="outdate" value=""/> (yyyy-MM-dd)
描述：<input type="text" name="postdesc" value=""/><br/>
导入Excel（机型、颜色、类别、串号、备注）：<input type="file" name="file"/> <input type="submit" value="导入"/><br/>
文件名：<input type="text" name="fileName" value=""/><br/>
表格数据（JSON，行的键 pk,physical_no,termin_name,color,kind,IMEI,remark）：<br/>
<textarea name="data" rows="4" cols="100">[]</textarea><br/>
<input type="button" value="查询" onclick="call('getData', ['rkno','outdate'])"/>
<input type="button" value="保存" onclick="call('saveData', ['data','rkno','outdate','postdesc','fileName'])"/>
<input type="button" value="删除" onclick="call('delData', ['data'])"/>
<input type="button" value="机型" onclick="call('getTerminalConf', [])"/>
<input type="button" value="颜色" onclick="call('getColorConf', [])"/>
<input type="button" value="串号前6位" onclick="call('getIMEI6', [])"/>
<input type="button" value="分公司" onclick="call('getSubCmp', [])"/>
</form>
<p>返回：</p>
<pre id="out"></pre>
<iframe name="upload" width="100%" height="120"></iframe>
</body>
</html>
