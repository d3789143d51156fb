/*
 * Declares the HTTP endpoints that ApiClient.createService turns into Retrofit methods; each
 * returns an unexecuted Call whose JSON body Gson maps onto a model or network class. All paths
 * are relative, so every one of them resolves against the single base URL given when the service
 * is created.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.client;

import com.branenex.romanticvideostatuswallpaperimagedp.model.AppDataResponse;
import com.branenex.romanticvideostatuswallpaperimagedp.model.HdWallpaperSection;
import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusPostList;
import com.branenex.romanticvideostatuswallpaperimagedp.model.WallpaperCategoryList;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaGroup;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaItemList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Sends the screen size as screen[width] and screen[height]; limit and offset page through the
     * category list.
     */
    @GET("categories")
    Call<MediaItemList> getCategories(@Query("screen[width]") int width, @Query("screen[height]") int height,
                                         @Query("lang") String lang, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * The category_id should be a MediaItem id from getCategories; the same paging and screen
     * parameters apply.
     */
    @GET("images")
    Call<MediaGroup> getImages(@Query("screen[width]") int width, @Query("screen[height]") int height,
                            @Query("lang") String lang, @Query("category_id") int cat_id,
                            @Query("sort") String sort, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * POST with no body: table_name travels in the query string, not as a form field.
     */
    @POST("get_all_app_data.php")
    Call<AppDataResponse> getAllAppData(@Query("table_name") String tableName);

    /**
     * Shares api.php with getHdWallpapers; the calls differ only in the extra parameters and the
     * type the reply is parsed as.
     */
    @GET("api.php")
    Call<WallpaperCategoryList> getWallpaperCategories(@Query("version") String version,@Query("package") String packageName);

    /**
     * Adds cat_id and position, both sent as strings.
     */
    @GET("api.php")
    Call<HdWallpaperSection> getHdWallpapers(@Query("version") String version, @Query("package") String packageName,
                                           @Query("cat_id") String catId, @Query("position") String position);

    /**
     * The Hindi call below takes the same catid and parses into the same StatusPostList.
     */
    @GET("engstatuslist.php")
    Call<StatusPostList> getEnglishStatuses(@Query("catid") String categoryId);

    @GET("hindistatuslist.php")
    Call<StatusPostList> getHindiStatuses(@Query("catid") String categoryId);

}
