package com.branenex.romanticvideostatuswallpaperimagedp.client;

import com.branenex.romanticvideostatuswallpaperimagedp.model.AppDataResponse;
import com.branenex.romanticvideostatuswallpaperimagedp.model.HdWallpaperSection;
import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusPostList;
import com.branenex.romanticvideostatuswallpaperimagedp.model.WallpaperCategoryList;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaGroup;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaItemList;

import e.b_2;
import e.b.f_2;
import e.b.n;
import e.b.s;

public interface ApiService {

    /**
     * Paged listing: limit and offset come straight from the caller, for example limit 20 with
     * offset 40 asks for the third page of 20.
     */
    @f_2(a = "categories")
    b_2<MediaItemList> getCategories(@s(a = "screen[width]") int width, @s(a = "screen[height]") int height,
                                         @s(a = "lang") String lang, @s(a = "limit") int limit, @s(a = "offset") int offset);

    @f_2(a = "images")
    b_2<MediaGroup> getImages(@s(a = "screen[width]") int width, @s(a = "screen[height]") int height,
                            @s(a = "lang") String lang, @s(a = "category_id") int cat_id,
                            @s(a = "sort") String sort, @s(a = "limit") int limit, @s(a = "offset") int offset);

    @n(a = "get_all_app_data.php")
    b_2<AppDataResponse> getAllAppData(@s(a = "table_name") String tableName);

    /**
     * Same path as getHdWallpapers; only the extra cat_id and position keys set the two calls
     * apart.
     */
    @f_2(a = "api.php")
    b_2<WallpaperCategoryList> getWallpaperCategories(@s(a = "version") String version,@s(a = "package") String packageName);

    @f_2(a = "api.php")
    b_2<HdWallpaperSection> getHdWallpapers(@s(a = "version") String version, @s(a = "package") String packageName,
                                           @s(a = "cat_id") String catId, @s(a = "position") String position);

    /**
     * English and Hindi lists share the StatusPostList shape and the catid key and differ only in
     * path.
     */
    @f_2(a = "engstatuslist.php")
    b_2<StatusPostList> getEnglishStatuses(@s(a = "catid") String categoryId);

    @f_2(a = "hindistatuslist.php")
    b_2<StatusPostList> getHindiStatuses(@s(a = "catid") String categoryId);

}
