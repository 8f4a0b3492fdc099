/*
 * Collects the fields of a submitted question as public strings that start null. It also holds a
 * reference to an EditText, so the request carries a view along with its data.
 */
package com.cylezo.ztlt.model.entity.request;

import android.widget.EditText;

/**
 * @描述： 提交问题请求实体
 */
public class QuestionSaveRequest {

	public String childItemCode = null;
	public String childItemWeight = null;
	public String feedbackContentProject = null;
	public String feedbackContentInput = null;
	public String itemName = null;
	public String itemType = null;
	public String parentItemCode = null;
	public String parentItemWeight = null;
	public String description = null;

	public EditText descriptionEditText = null;

}
