/*
 * JSP tag that, at its end tag, writes a script block building a WebFXTree from a collection the
 * page stored as a request attribute under the tag's name attribute. Each element is an Object
 * array of code, label and link path. A code's length sets its depth: a code longer than step
 * characters is attached to the node whose code lacks its last step characters. Each node's script
 * variable is treenode plus its code, so a parent must come before its children in the collection.
 * Nodes show either an input whose value is the code or a link opened in the right frame.
 */
package com.ralreno.common.xtree;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * <p>设计思路：
 * <br>
 * 对象报表主菜单在程序中以集合的方式传入<code>name</code>属性指定。<br>
 * 需要给出主菜单的根节点值（ROOT_VALUE）及其名称（rootTitle）。<br>
 * 主菜单还存在层次结构，code每多step个字符（缺省2）就规定下一级。<br>
 * 其code界定规则是固定的，同时需要提供超链接地址，但是<strong>树节点的名称（treenodeName）是由节点code加前缀“treenode”而来</strong>。<br>
 * <br>
 * 带复选框的树时，复选框的值为<b>code值本身</b>。<br>
 * </p>
 *
 */

public class WebFXTreeTag extends TagSupport {
	private static Logger logger = Logger.getLogger(WebFXTreeTag.class);	//for log4j
	/**
	 * Value given to the root's input and compared with defaultValue.
	 */
	public static final String ROOT_VALUE = "0";
	private String rootTitle = "主菜单";
	private String name = null;
	/**
	 * Number of code characters that make up one tree level.
	 */
	private int step = 2;
	/**
	 * When set, every node is drawn as an input with this name, and boxType supplies the input's
	 * type attribute.
	 */
	private String boxName = null;
	private String boxType = null;
	private boolean canCheckRoot=false;	//缺省不能复选根节点
	private String defaultValue = null; //设置默认被选上的值
	
	private static final long serialVersionUID = -86909949848286967L;

	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();

		try {
			// An IOException while writing is only logged, so the page goes on without the tree.
			out.write(setupTree());
		} catch (IOException e) {
			logger.error("name=" + name + ", step=" + step, e);
		}
		return super.doEndTag();
	}

	@SuppressWarnings("unchecked")
	private String setupTree() {
		ServletContext app = pageContext.getServletContext();
		app.getServerInfo();
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		String contextPath = req.getContextPath();
	
		//得到主菜单的集合
		Collection container = (Collection)req.getAttribute(name);
		// If no attribute is stored under name, container is null and this call throws
		// NullPointerException.
		Iterator it = container.iterator();
		
		StringBuffer sb = new StringBuffer();
		sb.append("\n<script language=\"javascript\">\n");

		//生成主菜单树的根节点
		String rootString = null;
		// The root gets an input only when canCheckRoot is true, and that input is pre-checked
		// when defaultValue equals ROOT_VALUE.
		if(canCheckRoot){
			if(ROOT_VALUE.equals(defaultValue)){
				rootString = new StringBuffer().append("<input type='").append(boxType)
				.append("' name='").append(boxName)
				.append("' value='").append(ROOT_VALUE).append("' checked><b>")
				.append(rootTitle).append("</b>").toString();
			}
			else{
				rootString = new StringBuffer().append("<input type='").append(boxType)
				.append("' name='").append(boxName)
				.append("' value='").append(ROOT_VALUE).append("'><b>")
				.append(rootTitle).append("</b>").toString();
			}
		}
		else{	//根节点不能被选择
			rootString = new StringBuffer().append("<b>")
			.append(rootTitle).append("</b>").toString();
		}
		sb.append(new StringBuffer()
				.append("\tvar tree=new WebFXTree(\"").append(rootString).append("\");\n").toString());
		
		//主菜单树的叶、树节点，以及树结构（树层次）
		while (it.hasNext()) {
			// Each element must hold at least three entries: a String code, a display label, and a
			// String link path that may be null.
			Object[] array = (Object[]) it.next();
			
			String code = (String)array[0];
			String treenodeName = new StringBuffer().append("treenode").append(code).toString();
			Object funcName = array[1];
		
			String srcFile = (String)array[2];
			String src = srcFile;
			// Paths not starting with http: are prefixed with the context path, e.g. /menu/a.do
			// becomes /app/menu/a.do under context /app.
			if(srcFile != null && !srcFile.startsWith("http:")){
				src = new StringBuffer().append(contextPath).append(srcFile).toString();
			}
			// The pattern matches paths that already carry a query string after .do or .jsp. Those
			// get &funcCode= and the code, e.g. /app/a.do?x=1 becomes /app/a.do?x=1&funcCode=0101,
			// while other paths get ?functionCode= and the code.
			Pattern pattern = Pattern.compile(".*\\.(do)?(jsp)?\\?.*");
			if(src != null) {
				Matcher matcher = pattern.matcher(src);
				boolean b = matcher.matches();
				if(b) {
					src = new StringBuffer().append(src).append("&funcCode=").append(code).toString();
				}
				else {
					src = new StringBuffer().append(src).append("?functionCode=").append(code).toString();
				}
			}
			
			//生成叶、树节点
			String link = null;
			// defaultValue pre-checks only the item whose code equals it.
			if(boxName != null){	//带复选框的树
				if(defaultValue != null && defaultValue.equals(code)){
					link = new StringBuffer().append("<input type='").append(boxType)
					.append("' name='").append(boxName)
					.append("' value='").append(code).append("' checked>")
					.append(funcName).toString();
				}
				else{
					link = new StringBuffer().append("<input type='").append(boxType)
					.append("' name='").append(boxName)
					.append("' value='").append(code).append("'>")
					.append(funcName).toString();
				}
			}
			else{
				link = new StringBuffer()
				.append("<a href='").append(src)
				.append("', target='right'>").append(funcName).append("</a>")
				.toString();
			}

			sb.append(new StringBuffer().append("\tvar ").append(treenodeName).append(" = new WebFXTreeItem(\"")
				.append(link).append("\");\n")
				.toString());
			
			//生成树的层次结构
			int keyLen = code.length();
			// With step 2, code 01 is added to the root, while 0102 is added to treenode01, whose
			// name comes from cutting step characters off treenode0102.
			if (keyLen <= step) {
				sb.append(new StringBuffer()
							.append("\ttree.add(").append(treenodeName).append(");\n\n").toString());
			} else {
				String parentTreenodeName = treenodeName.substring(0, treenodeName.length() - step);
				sb.append(new StringBuffer()
							.append("\t").append(parentTreenodeName).append(".add(").append(treenodeName)
							.append(");\n\n").toString());
			}
		}

		// Writing and expanding the tree come only after every node has been attached.
		sb.append("\tdocument.write(tree);\n");
		sb.append("\ttree.expand();\n");
		
		sb.append("</script>\n");

		return sb.toString();
	}

	
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}


	public String getRootTitle() {
		return rootTitle;
	}

	public void setRootTitle(String rootTitle) {
		this.rootTitle = rootTitle;
	}


	public String getBoxName() {
		return boxName;
	}


	public void setBoxName(String checkboxName) {
		boxName = checkboxName;
	}

	public String getBoxType() {
		return boxType;
	}


	public void setBoxType(String boxType) {
		this.boxType = boxType;
	}


	public boolean isCanCheckRoot() {
		return canCheckRoot;
	}


	public void setCanCheckRoot(boolean canCheckRoot) {
		this.canCheckRoot = canCheckRoot;
	}
}
