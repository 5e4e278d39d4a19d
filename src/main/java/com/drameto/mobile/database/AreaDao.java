/*
 * Reads area rows from adr.db under the app's root path in /calvilin/art/address/. Each lookup
 * builds a new AddressDbHelper, opens it, queries the AreaInfo table by ParentId, closes it, and
 * returns the list or null. Provinces are rows with ParentId -1; children are rows whose ParentId
 * equals the parent's getCityId. getChildAreas and getAreaChildren run the same query.
 */
package com.drameto.mobile.database;

import android.content.Context;

import com.drameto.mobile.bean.AreaInfo;
import com.drameto.mobile.utils.FileUtil;

import java.io.File;
import java.util.List;

/**
 * 省市
 */
public final class AreaDao {
	
	private Context context;
	
	private AddressDbHelper helper;
	
	public AreaDao(Context context) {
		String rootPath= FileUtil.getRootPath();
		// With no root path the constructor returns early, leaving context and helper null.
		if(rootPath==null){
			return;
		}
		File d = new File(rootPath + "/calvilin/art/address/");
		if (!d.exists()) {
			// The directory must exist before SQLite can create or open adr.db inside it.
			d.mkdirs();
		}
		this.context = context;
		this.helper = new AddressDbHelper(context, FileUtil.getRootPath() + "/calvilin/art/address/adr.db");
	}
	
	public List<AreaInfo> getProvinces(){
		// Replaces any earlier helper, so each call opens and closes its own connection.
		helper = new AddressDbHelper(context, FileUtil.getRootPath() + "/calvilin/art/address/adr.db");
		helper.openDatabase();
		List<AreaInfo> thoseAreas = (List<AreaInfo>) helper.query(AreaInfo.class, "ParentId=-1");
		helper.close();
		return thoseAreas;
	}
	
	public List<AreaInfo> getChildAreas(AreaInfo pAreaInfo){
		helper = new AddressDbHelper(context, FileUtil.getRootPath() + "/calvilin/art/address/adr.db");
		helper.openDatabase();
		// For a parent whose getCityId is 12, the clause is "ParentId=12".
		List<AreaInfo> thoseAreas = (List<AreaInfo>) helper.query(AreaInfo.class, "ParentId=" + pAreaInfo.getCityId());
		helper.close();
		return thoseAreas;
	}
	
	public List<AreaInfo> getAreaChildren(AreaInfo pAreaInfo){
		helper = new AddressDbHelper(context, FileUtil.getRootPath() + "/calvilin/art/address/adr.db");
		helper.openDatabase();
		List<AreaInfo> thoseAreas = (List< AreaInfo>) helper.query(AreaInfo.class, "ParentId=" + pAreaInfo.getCityId());
		helper.close();
		return thoseAreas;
	}
}
