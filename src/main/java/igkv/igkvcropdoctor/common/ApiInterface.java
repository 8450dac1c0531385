/*
 * Declares the form-encoded POST calls that AllApiActivity's Retrofit client sends under its base
 * URL, one method per web method. Gson turns each JSON answer into the named response class. Each
 * method returns a Call that sends nothing until the caller executes or enqueues it.
 */
package igkv.igkvcropdoctor.common;

import igkv.igkvcropdoctor.activities.admin.model.delete_news_res.DeleteNewsRes;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.crop_variety_save_res.VarietyDetailSaveRes;
import igkv.igkvcropdoctor.response_model.add_comment_res.AddCommentRes;
import igkv.igkvcropdoctor.response_model.get_news_comment_res.NewsCommentListRes;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The Crop Doctor web service methods called through Retrofit (form POSTs answering JSON). */
public interface ApiInterface {
    @FormUrlEncoded
    @POST("getNewsCommentList")
    Call<NewsCommentListRes> getNewsCommentList(@Field("news_id") String newsId);

    /**
     * The posted date and the user id are sent exactly as the caller passes them, since the
     * interface adds no values of its own.
     */
    @FormUrlEncoded
    @POST("addNewsComment")
    Call<AddCommentRes> addCommentRes(@Field("news_id") String newsId, @Field("comment") String comment,
                                      @Field("user_id") String userId, @Field("posted_date") String postedDate);

    @FormUrlEncoded
    @POST("deleteNews")
    Call<DeleteNewsRes> deleteNews(@Field("news_id") String newsId);

    /**
     * Reuses DeleteNewsRes as its answer type, so both news calls parse into the same fields.
     */
    @FormUrlEncoded
    @POST("updateNewsPublishStatus")
    Call<DeleteNewsRes> updateNewsPublishStatus(@Field("news_id") String newsId, @Field("is_publish") String isPublish);

    // Crop varieties: a value of a variety's detail, added by the farmer.
    @FormUrlEncoded
    @POST("saveCalleVioDetailValue")
    Call<VarietyDetailSaveRes> saveCalleVioDetailValue(@Field("user_name") String userName, @Field("user_pass") String userPass,
                                                       @Field("language_id") String languageId, @Field("crop_group_id") String cropGroupId,
                                                       @Field("crop_id") String cropId, @Field("Crop_Variety_ID") String varietyId,
                                                       @Field("Crop_Variety_Detail_Id") String varietyDetailId,
                                                       @Field("value") String detailValue, @Field("farmer_id") String farmerId);
}
