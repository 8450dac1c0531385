/*
 * Serializable value holder for one variety entry. It carries the variety id, the crop and crop
 * group it belongs to, a display name and an image path. Each field is public and also has a
 * getter and setter.
 */
package igkv.igkvcropdoctor.activities.crop_variety_related.model;

import java.io.Serializable;

public class CalleVio implements Serializable
{

	public int varietyId;

	public int getCropGroupId() {
		return cropGroupId;
	}

	public void setCropGroupId(int cropGroupId) {
		this.cropGroupId = cropGroupId;
	}

	public int cropGroupId;
	public int cropId;
	public String calleVioName;

	public String getCalleVioNameImagePath() {
		return calleVioNameImagePath;
	}

	public void setCalleVioNameImagePath(String calleVioNameImagePath) {
		this.calleVioNameImagePath = calleVioNameImagePath;
	}

	public String calleVioNameImagePath;

	/**
	 * The three ints arrive as variety, crop, then crop group. A swapped call still compiles, so
	 * callers must keep this order.
	 */
	public CalleVio(int varietyId, int cropId, int cropGroupId, String calleVioName,  String calleVioNameImagePath) {
		this.varietyId = varietyId;
		this.cropId = cropId;
		this.cropGroupId = cropGroupId;
		this.calleVioName = calleVioName;
		this.calleVioNameImagePath = calleVioNameImagePath;
	}

	public int getVarietyId(){
		return varietyId;
	}

	public void setVarietyId(int varietyId){
		this.varietyId = varietyId;
	}

	public int getCropId(){
		return cropId;
	}

	public void setCropId(int cropId){
		this.cropId = cropId;
	}

	public String getCalleVioName(){
		return calleVioName;
	}

	public void setCalleVioName(String calleVioName){
		this.calleVioName = calleVioName;
	}
}
