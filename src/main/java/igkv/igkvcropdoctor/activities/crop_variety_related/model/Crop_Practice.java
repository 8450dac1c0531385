/*
 * Serializable holder for one practice or activity listed under a crop. It holds ids, a name, and
 * two attachment markers kept as Strings rather than booleans. A display colour is set separately
 * after construction.
 */
package igkv.igkvcropdoctor.activities.crop_variety_related.model;

import java.io.Serializable;

public class Crop_Practice implements Serializable
{

	public int activityId;
	public String activityName;
	public int cropId;
	/**
	 * Held as text, so callers must compare the exact string the data source uses; the accepted
	 * values are not fixed here.
	 */
	public String isVideoAttachment;
	public String isAudioAttachment;
	/**
	 * The constructor does not touch this field, so it stays 0 until setBackgroundColor is called.
	 */
	public int backgroundColor;

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Crop_Practice(int activityId, String activityName, int cropId, String isVideoAttachment, String isAudioAttachment) {
		this.activityId = activityId;
		this.activityName = activityName;
		this.cropId = cropId;
		this.isVideoAttachment = isVideoAttachment;
		this.isAudioAttachment = isAudioAttachment;
	}

	public int getActivityId(){
		return activityId;
	}

	public void setActivityId(int activityId){
		this.activityId = activityId;
	}

	public String getActivityName(){
		return activityName;
	}

	public void setActivityName(String activityName){
		this.activityName = activityName;
	}

	public int getCropId(){
		return cropId;
	}

	public void setCropId(int cropId){
		this.cropId = cropId;
	}

	public String getIsVideoAttachment(){
		return isVideoAttachment;
	}

	public void setIsVideoAttachment(String isVideoAttachment){
		this.isVideoAttachment = isVideoAttachment;
	}

	public String getIsAudioAttachment(){
		return isAudioAttachment;
	}

	public void setIsAudioAttachment(String isAudioAttachment){
		this.isAudioAttachment = isAudioAttachment;
	}
}
