/*
 * Serializable holder for one detail entry of a crop practice. It holds an id, a title, a
 * description and a String marker, isSarniTableAvailable. Every field is set by the constructor
 * and has a getter and setter.
 */
package igkv.igkvcropdoctor.activities.crop_variety_related.model;

import java.io.Serializable;

public class Crop_Practice_Detail implements Serializable
{

	public int activityDetailId;
	public String title;
	public String description;
	/**
	 * This is text, not a boolean, so a check must match whatever string the source supplies.
	 */
	public String isSarniTableAvailable;


	public Crop_Practice_Detail(int activityDetailId, String title, String description, String isSarniTableAvailable) {
		this.activityDetailId = activityDetailId;
		this.title = title;
		this.description = description;
		this.isSarniTableAvailable = isSarniTableAvailable;
	}

	public int getActivityDetailId(){
		return activityDetailId;
	}

	public void setActivityDetailId(int activityDetailId){
		this.activityDetailId = activityDetailId;
	}

	public String getTitle(){
		return title;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getDescription(){
		return description;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getIsSarniTableAvailable(){
		return isSarniTableAvailable;
	}

	public void setIsSarniTableAvailable(String isSarniTableAvailable){
		this.isSarniTableAvailable = isSarniTableAvailable;
	}
}
