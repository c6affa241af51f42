package net.pypo.execltool.execlExecption;

/**
 * 生成Excel时的异常，消息为错误代码：
 * code_0001 工作簿未能创建；code_0002 没有设置SQL；code_0003 取数类无法实例化；
 * code_0004 SQL中取不到select列表
 */
public class SheetExecption extends Exception {

	private static final long serialVersionUID = 1L;

	public SheetExecption(String code) {
		super(code);
	}
}
