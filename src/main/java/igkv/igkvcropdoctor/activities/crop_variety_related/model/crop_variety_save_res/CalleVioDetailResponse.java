package igkv.igkvcropdoctor.activities.crop_variety_related.model.crop_variety_save_res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The save reply: Success "1" when the value was kept, and the server's message. */
public class CalleVioDetailResponse {

	@SerializedName("Message")
	@Expose
	private String message;

	@SerializedName("Success")
	@Expose
	private String success;

	public String getMessage() {
		return message;
	}

	public String getSuccess() {
		return success;
	}
}
