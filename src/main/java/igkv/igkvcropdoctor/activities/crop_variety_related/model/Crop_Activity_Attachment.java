package igkv.igkvcropdoctor.activities.crop_variety_related.model;

import java.io.Serializable;

/**
 * A video (its YouTube id in attachmentPath) or an audio recording (its URL) of a practice.
 */
public class Crop_Activity_Attachment implements Serializable
{
	public String attachmentTitle;
	public String attachmentPath;

	public Crop_Activity_Attachment(String attachmentTitle, String attachmentPath) {
		this.attachmentTitle = attachmentTitle;
		this.attachmentPath = attachmentPath;
	}

	public String getAttachmentTitle(){
		return attachmentTitle;
	}

	public String getAttachmentPath(){
		return attachmentPath;
	}
}
