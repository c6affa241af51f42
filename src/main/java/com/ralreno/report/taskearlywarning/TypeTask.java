/*
 * Carries one model's id, name and monthly target count; the strings start empty and the count at
 * 0 until set.
 */
package com.ralreno.report.taskearlywarning;

/**
 * 营业员某机型的月任务量：机型编号、机型名称、任务数。
 */
public class TypeTask {

	private String id = "";
	private String name = "";
	private int task_count = 0;

	public TypeTask() {
	}

	/**
	 * Fills all three values in one step; the empty constructor leaves the defaults for the
	 * setters to replace.
	 */
	public TypeTask(String id, String name, int task_count) {
		this.id = id;
		this.name = name;
		this.task_count = task_count;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTask_count() {
		return task_count;
	}

	public void setTask_count(int task_count) {
		this.task_count = task_count;
	}
}
