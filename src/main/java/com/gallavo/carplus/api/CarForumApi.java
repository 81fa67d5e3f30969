/*
 * Declares the car-forum HTTP endpoints for Retrofit, which generates the implementation: vehicle
 * brands, models and specs, posts and their comments, polls, collections, search, operated lists
 * and messages. Each method returns an RxJava Observable of ApiResponse wrapping the typed
 * payload, and Retrofit's Rx adapter sends the request only when that Observable is subscribed. No
 * state is kept between calls. A call tied to a user carries the login token itself, as a query
 * parameter on GETs or as a form field on POSTs.
 */
package com.gallavo.carplus.api;

import com.gallavo.common.bean.AllInfoTO;
import com.gallavo.common.bean.ArticleDetailVO;
import com.gallavo.common.bean.ArticleVO;
import com.gallavo.common.bean.ArticlesListTO;
import com.gallavo.common.bean.CarBrandListTO;
import com.gallavo.common.bean.CarDiscussListVO;
import com.gallavo.common.bean.CarLevelTO;
import com.gallavo.common.bean.CarModelListTO;
import com.gallavo.common.bean.CarSpecListTO;
import com.gallavo.common.bean.CarStatueTO;
import com.gallavo.common.bean.CollectDeleteTO;
import com.gallavo.common.bean.CollectIdTo;
import com.gallavo.common.bean.CollectListVO;
import com.gallavo.common.bean.CommentItemListTO;
import com.gallavo.common.bean.CommentListVO;
import com.gallavo.common.bean.ContactsTO;
import com.gallavo.common.bean.DeleteCollectTO;
import com.gallavo.common.bean.RelateArticleTO;
import com.gallavo.common.bean.SearchListResultTo;
import com.gallavo.common.bean.SearchVO;
import com.gallavo.common.bean.SystemCommentListTO;
import com.gallavo.common.bean.SystemListTO;
import com.gallavo.common.bean.TopicInfoTO;
import com.gallavo.common.bean.VoteRel;
import com.gallavo.common.bean.VoteStateItem;
import com.gallavo.common.http.ApiResponse;

import rx.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CarForumApi {

    /**
     * 查询车型
     */
    @GET("/api/vehicle/getCarType")
    Observable<ApiResponse<List<CarLevelTO>>> getCarTypes();

    /**
     * 查询车系
     */
    @GET("/api/vehicle/getVehicleModelByBrandId")
    Observable<ApiResponse<CarModelListTO>> getModelsByBrandId(@Query("brandId") int brandId);


    /**
     * 文章正文
     */

    @GET("/api/post/{postId}")
    Observable<ApiResponse<ArticleDetailVO>> getArticleDetail(@Path("postId") String postId);

    /**
     * 获取选票项
     */
    @GET("/api/poll/getPollByPostId")
    Observable<ApiResponse<VoteStateItem>> getPollByPostId(@Query("postId") int postId);

    /**
     * 获取当前用户的选票项
     */
    @GET("/api/poll/getPollByPostIdAndUid")
    Observable<ApiResponse<VoteStateItem>> getPollByPostIdAndUid(@Query("postId") int postId,
                                                                 @Query("token") String token);

    /**
     * 投票
     */
    @FormUrlEncoded
    @POST("/api/poll/{pollId}")
    Observable<ApiResponse<Boolean>> votePoll(@Path("pollId") int pollId,
                                              @Field("choiceId") int choiceId,
                                              @Field("token") String token);

    /**
     * 查询投票信息
     */
    @GET("/api/poll/{pollId}")
    Observable<ApiResponse<List<VoteRel>>> getPollVotes(@Path("pollId") int pollId);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("/api/collect")
    Observable<ApiResponse<CollectIdTo>> collectPost(@Field("postId") int postId,
                                                     @Field("token") String token);

    /**
     * 查询是否点赞
     */
    @GET("/api/collect/ifHasCollected")
    Observable<ApiResponse<Boolean>> hasCollectedPost(@Query("postId") String postId,
                                                      @Query("token") String token);

    /*
    * 推荐文章
    * */
    @GET("/api/operate")
    Observable<ApiResponse<ArticleVO>> getOperateArticle(@Query("type") String type,
                                                         @Query("flag") int flag);

    /**
     * getOperateArticle, getOperateArticleByType, getOperateArticleList and getOperateArticleInfo
     * all build the same request and parse the reply into ArticleVO. Only the type and flag values
     * decide which operated list the server returns, so the method chosen makes no difference on
     * the wire. For example, getOperateArticleByType("t", 1) sends GET /api/operate?type=t&flag=1,
     * exactly what getOperateArticle("t", 1) sends. Because type is a String, a null value is left
     * out of the query by Retrofit, and only flag is sent.
     */
    @GET("/api/operate")
    Observable<ApiResponse<ArticleVO>> getOperateArticleByType(@Query("type") String type,
                                                         @Query("flag") int flag);

    /**
     * 推荐车评
     */
    @GET("/api/operate")
    Observable<ApiResponse<ArticleVO>> getOperateArticleList(@Query("type") String type,
                                                             @Query("flag") int flag);

    /*
   * 热门论坛
   * */
    @GET("/api/operate")
    Observable<ApiResponse<ArticleVO>> getOperateArticleInfo(@Query("type") String type,
                                                             @Query("flag") int flag);

    /*
    * 热门品牌
    * */
    @GET("/api/vehicle/getHotVehicleBrandList")
    Observable<ApiResponse<List<ContactsTO>>> getHotVehicleBrands();

    /*
     * 正文评论
     * */
    @GET("/api/comment")
    Observable<ApiResponse<CommentItemListTO>> getComments(@Query("postId") int postId,
                                                           @Query("page") int page,
                                                           @Query("size") int size);

    /*
     * 品牌列表
     * */
    @GET("/api/vehicle/getVehicleBrandGroupByCapital")
    Observable<ApiResponse<Map<String, List<ContactsTO>>>> getBrandGroupByCapital();

    /**
     * 车评-名车话题
     */
    @GET("/api/operate/getSpecialVehicleNews")
    Observable<ApiResponse<TopicInfoTO>> getSpecialVehicleNews(@Query("page") int page,
                                                               @Query("size") int size);

    /**
     * 车评-话题文章列表
     */
    @GET("/api/post/getReleateArticlesByModelId")
    Observable<ApiResponse<ArticlesListTO>> getRelatedArticlesByModelId(@Query("page") int page,
                                                                        @Query("modelId") int modelId,
                                                                        @Query("size") int size);

    /**
     * 搜索-热门文章
     */
    @GET("/api/post/getHotArticleList")
    Observable<ApiResponse<List<SearchVO>>> getHotArticles();

    /**
     * 搜索
     */
    @GET("/api/post/searchArticleByKeyWord")
    Observable<ApiResponse<SearchListResultTo>> searchArticles(@Query("keyWord") String keyWord);

    /**
     * 车款规格
     */
    @GET("/api/vehicle/spec/{specId}")
    Observable<ApiResponse<Map<String,Object>>> getSpecDetail(@Path("specId") String specId);
    /**
     * 车系-车款
     */
    @GET("/api/vehicle/getVehicleSpecByModelId")
    Observable<ApiResponse<CarSpecListTO>> getCarSpecs(@Query("modelId") int modelId);

    /**
     * 消息
     */
    @GET("/api/msg/getMsgList")
    Observable<ApiResponse<SystemCommentListTO>> getSystemMessages(@Query("page") int page,
                                                                   @Query("size") int size,
                                                                   @Query("type") int type,
                                                                   @Query("token") String token);

    /**
     * 相关文章
     */
    @GET("/api/post/getReleateArticlesByPostId")
    Observable<ApiResponse<List<RelateArticleTO>>> getRelatedArticlesByPostId(@Query("postId")
                                                                                      int postId);

    /**
     * 我的回复
     */
    @GET("/api/comment/my")
    Observable<ApiResponse<CommentListVO>> getMyComments(@Query("page") int page,
                                                         @Query("size") int size,
                                                         @Query("token") String token);

    /**
     * 收藏
     */
    @GET("/api/collect")
    Observable<ApiResponse<CollectListVO>> getCollections(@Query("page") int page,
                                                          @Query("size") int size,
                                                          @Query("token") String token);

    /**
     * 帖子 - 添加帖子
     */
    @FormUrlEncoded
    @POST("/api/post")
    Observable<ApiResponse<CollectIdTo>> createPost(@Field("title") String title,
                                                    @Field("content") String content,
                                                    @Field("token") String token);

    /**
     * 获取帖子的所有类型
     */
    @GET("/api/post/getPostCategory")
    Observable<ApiResponse<List<CarStatueTO>>> getPostCategories();

    /**
     * 查询自己的车评
     */
    @GET("/api/post/getMyPostByPage")
    Observable<ApiResponse<CarDiscussListVO>> getMyPosts(@Query("page") int page,
                                                         @Query("size") int size,
                                                         @Query("token") String token);

    /**
     * 获取过滤的帖子列表
     */
    @GET("/api/post/filter")
    Observable<ApiResponse<AllInfoTO>> getFilteredPosts(@Query("page") int page,
                                                        @Query("size") int size,
                                                        @Query("ctime") String ctime,
                                                        @Query("type") Integer type,
                                                        @Query("categoryId") Integer categoryId);

    @GET("/api/post/filter")
    Observable<ApiResponse<AllInfoTO>> getPostsByRole(@Query("page") int page,
                                                      @Query("size") int size,
                                                      @Query("role") Integer role);

    /**
     * 删除我收藏的车评、消息
     */
    @HTTP(method = "DELETE", path = "/api/collect", hasBody = true)
    Observable<ApiResponse<CollectDeleteTO>> deleteCollect(@Body DeleteCollectTO body);


    /**
     * 回复
     */
    @FormUrlEncoded
    @POST("/api/comment")
    Observable<ApiResponse<CollectIdTo>> commentOnPost(@Field("postId") int postId,
                                                       @Field("content") String content,
                                                       @Field("replyId") int replyId,
                                                       @Field("token") String token);

    /**
     * 获取品牌
     */
    @GET("/api/vehicle/getVehicleBrandByCapital")
    Observable<ApiResponse<CarBrandListTO[]>> getCarBrandsByCapital(@Query("capital") String capital);

    /**
     * 系统消息
     */
    @GET("/api/msg/getMsgList")
    Observable<ApiResponse<SystemListTO>> getSystemMessageList(@Query("page") int page,
                                                               @Query("size") int size,
                                                               @Query("type") int type,
                                                               @Query("token") String token);

}
