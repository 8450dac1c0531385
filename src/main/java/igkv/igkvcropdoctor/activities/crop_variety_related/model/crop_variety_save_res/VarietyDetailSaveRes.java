/*
 * Gson target for the reply to a variety-detail save; it wraps a single nested response object.
 */
package igkv.igkvcropdoctor.activities.crop_variety_related.model.crop_variety_save_res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VarietyDetailSaveRes {

	@SerializedName("CalleVioDetailResponse")
	@Expose
	private CalleVioDetailResponse calleVioDetailResponse;


	public CalleVioDetailResponse getCalleVioDetailResponse() {
		return calleVioDetailResponse;
	}


	public void setCalleVioDetailResponse(CalleVioDetailResponse calleVioDetailResponse) {
		this.calleVioDetailResponse = calleVioDetailResponse;
	}

}
