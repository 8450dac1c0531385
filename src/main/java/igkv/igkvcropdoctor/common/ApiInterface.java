package igkv.igkvcropdoctor.common;

import igkv.igkvcropdoctor.activities.crop_variety_related.model.crop_variety_save_res.VarietyDetailSaveRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The Crop Doctor web service methods called through Retrofit (form POSTs answering JSON). */
public interface ApiInterface {
    // Crop varieties: a value of a variety's detail, added by the farmer.
    @FormUrlEncoded
    @POST("saveCalleVioDetailValue")
    Call<VarietyDetailSaveRes> saveCalleVioDetailValue(@Field("user_name") String userName, @Field("user_pass") String userPass,
                                                       @Field("language_id") String languageId, @Field("crop_group_id") String cropGroupId,
                                                       @Field("crop_id") String cropId, @Field("Crop_Variety_ID") String varietyId,
                                                       @Field("Crop_Variety_Detail_Id") String varietyDetailId,
                                                       @Field("value") String detailValue, @Field("farmer_id") String farmerId);
}
