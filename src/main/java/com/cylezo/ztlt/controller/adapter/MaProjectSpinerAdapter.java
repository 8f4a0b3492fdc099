/*
 * Spinner adapter over child project entries that hands out each entry's itemName rather than the
 * entry itself.
 */
package com.cylezo.ztlt.controller.adapter;

import android.content.Context;

import com.cylezo.ztlt.model.entity.project.portal.QuestionnaireListEntity;
import com.cylezo.ztlt.view.thirdparty.spinner.AbstractSpinerAdapter;

public class MaProjectSpinerAdapter extends AbstractSpinerAdapter<QuestionnaireListEntity.ChildProjectList>{
	
	public MaProjectSpinerAdapter(Context context) {
		super(context);
	}

	/**
	 * Reads the base class's mObjects, so pos must be within its range. Callers receive the
	 * itemName value, not the entity.
	 */
	@Override
	public Object getItem(int pos) {
		QuestionnaireListEntity.ChildProjectList entity=mObjects.get(pos);
		return entity.itemName;
	}

}
