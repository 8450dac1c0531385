/*
 * Serializable holder for one detail line of a crop variety. The line has a detail id and a
 * name/value pair of strings, tied to its variety by crop_Variety_Id. Fields are public and are
 * also reached through accessors.
 */
package igkv.igkvcropdoctor.activities.crop_variety_related.model;

import java.io.Serializable;

public class CalleVioDetail implements Serializable
{

	public int crop_Variety_Id;
	public int crop_Variety_Detail_Id;
	public String calleVioDetailValueName;

	public String calleVioDetailName;

	/**
	 * Name comes before value here, while the fields declare value first. Both are Strings, so
	 * swapped arguments compile silently.
	 */
	public CalleVioDetail(int crop_Variety_Id, int crop_Variety_Detail_Id, String calleVioDetailName, String calleVioDetailValueName) {
		this.crop_Variety_Id = crop_Variety_Id;
		this.crop_Variety_Detail_Id = crop_Variety_Detail_Id;
		this.calleVioDetailName = calleVioDetailName;
		this.calleVioDetailValueName = calleVioDetailValueName;
	}

	/**
	 * Exposes crop_Variety_Id under the shorter name used by CalleVio.
	 */
	public int getVarietyId(){
		return crop_Variety_Id;
	}

	public void setVarietyId(int varietyId){
		this.crop_Variety_Id = varietyId;
	}

	public int getCrop_Variety_Detail_Id(){
		return crop_Variety_Detail_Id;
	}

	public void setCrop_Variety_Detail_Id(int crop_Variety_Detail_Id){
		this.crop_Variety_Detail_Id = crop_Variety_Detail_Id;
	}

	public String getCalleVioDetailValueName(){
		return calleVioDetailValueName;
	}

	public void setCalleVioDetailValueName(String calleVioNamet){
		this.calleVioDetailValueName = calleVioNamet;
	}


	public String getCalleVioDetailName(){
		return calleVioDetailName;
	}

	public void setCalleVioDetailName(String calleVioName){
		this.calleVioDetailName = calleVioName;
	}

}
