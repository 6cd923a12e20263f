/*
 * Turns a data-binding root view, or a set of root views, into the generated binding object for
 * its layout, and answers the reverse lookups that the androidx DataBinderMapper contract asks
 * for. A layout id is first mapped to a dense index from 1 to 232 through layoutIndexes.
 * getDataBinder then compares the root view's tag with the expected "layout/<name>_0" string and
 * constructs the matching binding class, splitting the index range into blocks of 50 across itself
 * and three helper methods. getLayoutId goes the other way, from tag to layout id, through
 * LayoutTagRegistry, and convertBrIdToString reads BrIdNames. All three tables are filled once in
 * static initializers and are only read in this file, so every layout must appear consistently in
 * layoutIndexes, in its switch case and in LayoutTagRegistry.
 */
package com.camera.photoeditor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.helpers.AppHelpers;
import app.databinding.AccessBinding;
import app.databinding.AchievementItemBinding2;
import app.databinding.ActionButtonBindingImpl;
import app.databinding.ActivityBaseNavigatorTitleBinding;
import app.databinding.ActivityCollageBinding;
import app.databinding.ActivityLuckyConsmeticesBinding;
import app.databinding.ActivitySaveInspirationBinding;
import app.databinding.AdContainerBinding;
import app.databinding.AdEffectBinding;
import app.databinding.AdSplashBinding;
import app.databinding.AdjustFragmentBinding;
import app.databinding.AdjustItemBinding;
import app.databinding.AdjustSeekBarsBinding;
import app.databinding.BeautyItemBinding;
import app.databinding.BgPicBinding;
import app.databinding.BillingFeatureBinding;
import app.databinding.BillingPageBinding2;
import app.databinding.BlurEditorBinding2;
import app.databinding.BlurEraseBinding2;
import app.databinding.BlurViewBinding;
import app.databinding.BottomPanelBinding;
import app.databinding.BoxOpenDialogBinding;
import app.databinding.BrushEditorBinding2;
import app.databinding.CameraBottomBinding;
import app.databinding.CameraHomeBinding2;
import app.databinding.CameraHomeBinding4;
import app.databinding.CardItemBindingImpl;
import app.databinding.CheckTodayFreeBinding;
import app.databinding.CheckboxItemBinding;
import app.databinding.CircleItemBinding;
import app.databinding.CollageDealBinding2;
import app.databinding.ColorItemBinding;
import app.databinding.ColorItemBinding2;
import app.databinding.CommunityInspirationHomeBinding;
import app.databinding.ConfirmDialogBinding;
import app.databinding.ConfirmDialogBinding2;
import app.databinding.ConfirmDialogBinding3;
import app.databinding.ContainerBinding;
import app.databinding.ContainerLayoutBinding;
import app.databinding.CouponsDetailBinding;
import app.databinding.CutoutEditFragmentBinding;
import app.databinding.CutoutPreviewBinding;
import app.databinding.DescribeItemBinding;
import app.databinding.DialogBinding;
import app.databinding.DialogBottomUnlockBinding;
import app.databinding.DialogConfirmBinding;
import app.databinding.DialogPostEnergyBinding;
import app.databinding.DialogUnlockBinding;
import app.databinding.DiscardDialogBinding;
import app.databinding.DomesticFragmentHomeEditorBinding;
import app.databinding.DomesticFragmentTemplateBinding;
import app.databinding.DomesticFragmentTemplateListBinding;
import app.databinding.DomesticItemPhotoTimeBinding;
import app.databinding.DomesticPermissionBinding;
import app.databinding.DomesticPictureBinding2;
import app.databinding.EditSaveInspirationFragmentBinding;
import app.databinding.EditTextDialogBinding;
import app.databinding.EditorBottomLayoutWhiteBinding;
import app.databinding.EditorFilterBinding2;
import app.databinding.EditorFilterTabBinding2;
import app.databinding.EditorFrameFragmentBinding;
import app.databinding.EditorItemBinding;
import app.databinding.EditorStickerFragmentBinding;
import app.databinding.LinearLayoutBinding;
import app.databinding.FeatureItemBinding;
import app.databinding.FilterGroupBinding;
import app.databinding.FilterItemBinding;
import app.databinding.FilterItemBinding2;
import app.databinding.FilterItemBinding3;
import app.databinding.FilterNameBinding;
import app.databinding.FilterPanelBinding;
import app.databinding.FilterTabBinding;
import app.databinding.FilterViewBinding;
import app.databinding.FitEditorBinding2;
import app.databinding.FitEditorBinding4;
import app.databinding.FitEditorItemBinding;
import app.databinding.FontItemLocalBinding;
import app.databinding.FontItemBindingImpl;
import app.databinding.FragmentAlbumListBinding;
import app.databinding.FragmentBeautyInsideBinding;
import app.databinding.FragmentBillingBinding;
import app.databinding.FragmentContainerBinding;
import app.databinding.FragmentContainerBindingImpl;
import app.databinding.FragmentDialogEditDiscardBinding;
import app.databinding.FragmentDialogPermissionBinding;
import app.databinding.FragmentEditorAddphotoBinding;
import app.databinding.FragmentEditorAdjustBinding;
import app.databinding.FragmentEditorBeautyBinding;
import app.databinding.FragmentEditorCropBinding;
import app.databinding.FragmentEditorFilterListBinding;
import app.databinding.FragmentEditorTemplateListBinding;
import app.databinding.FragmentFilterEditorBinding;
import app.databinding.FragmentFrameSelectBinding;
import app.databinding.FragmentFreeframeBinding;
import app.databinding.FragmentGdprBinding;
import app.databinding.FragmentHomeBinding;
import app.databinding.FragmentHomeNewBinding;
import app.databinding.FragmentPersonalImageCropBinding;
import app.databinding.FragmentPortraitSelectBinding;
import app.databinding.FragmentPostEditBinding;
import app.databinding.FragmentPostEditPreviewBinding;
import app.databinding.FragmentPostIntroduceBinding;
import app.databinding.FragmentStickerBinding;
import app.databinding.FragmentTemplateInputBinding;
import app.databinding.FragmentTemplatesBinding;
import app.databinding.FrameBinding2;
import app.databinding.FrameContainerBinding;
import app.databinding.FrameLayoutBinding;
import app.databinding.FreeTodayBindingImpl;
import app.databinding.FreeTodayItemBinding;
import app.databinding.GlitchEditBinding2;
import app.databinding.GlitchEditorBinding2;
import app.databinding.GuideContainerBinding;
import app.databinding.GupImageFragmentBinding;
import app.databinding.HomeEditorBinding2;
import app.databinding.HomeFragmentBinding;
import app.databinding.ImageItemBinding;
import app.databinding.ImageMaskBinding;
import app.databinding.ImageOverlayBinding;
import app.databinding.ImagePreviewBinding;
import app.databinding.InspirationEditorBinding2;
import app.databinding.InspirationFailedBinding;
import app.databinding.InspirationItemBinding;
import app.databinding.InspirationItemBinding2;
import app.databinding.InspirationItemBinding3;
import app.databinding.InspirationPictureItemBinding;
import app.databinding.InspirationPortraitBinding2;
import app.databinding.ItemBeautyBinding;
import app.databinding.ItemBrushEditorBinding;
import app.databinding.ItemCardBinding;
import app.databinding.ItemCheckBinding;
import app.databinding.ItemCountBinding;
import app.databinding.ItemDownloadBinding;
import app.databinding.ItemEditDiscardBinding;
import app.databinding.ItemEditorGlitchBinding;
import app.databinding.ItemFitGroupBinding;
import app.databinding.ItemIconTextBinding;
import app.databinding.ItemImageBinding;
import app.databinding.ItemBrataNixBinding;
import app.databinding.ItemMaskBinding;
import app.databinding.ItemPersonBinding;
import app.databinding.ItemPostProgressBinding;
import app.databinding.ItemStickerBinding;
import app.databinding.ItemTemplateBinding;
import app.databinding.ItemTemplateFeaturesBinding;
import app.databinding.LikeItemBinding;
import app.databinding.LinearLayoutBindingImpl;
import app.databinding.BrataNixTabBinding;
import app.databinding.LoadingAdBinding;
import app.databinding.LoginDialogBinding2;
import app.databinding.LuckyGameBinding2;
import app.databinding.MainTabsBinding;
import app.databinding.MenuItemBinding;
import app.databinding.MoveFingerBindingImpl;
import app.databinding.NavContainerBinding;
import app.databinding.NavHostBindingImpl;
import app.databinding.PaintEditorBinding2;
import app.databinding.PersonalCenterBinding2;
import app.databinding.PersonalChangeNameBinding;
import app.databinding.PersonalLikeBinding2;
import app.databinding.PhotoCameraItemBinding;
import app.databinding.PhotoCreateBinding;
import app.databinding.PhotoGuideBinding2;
import app.databinding.PhotoPickFragmentBinding;
import app.databinding.PicCostItemBinding;
import app.databinding.PicItemBinding;
import app.databinding.PicItemBinding2;
import app.databinding.PicPickItemBinding;
import app.databinding.PicPlusBinding;
import app.databinding.PopularityItemBinding;
import app.databinding.PortraitCutOutBinding;
import app.databinding.PostDeleteBinding;
import app.databinding.PostEvaluationFragmentBinding;
import app.databinding.PostEvaluationViewBinding;
import app.databinding.PostFilterDialogBinding;
import app.databinding.PostItemBinding;
import app.databinding.PostPersonCenterBinding2;
import app.databinding.PriceTermsBinding2;
import app.databinding.ProSettingsBinding;
import app.databinding.ProgressItemBinding2;
import app.databinding.PurchaseBinding;
import app.databinding.RateAlertBinding2;
import app.databinding.RewardDialogBinding;
import app.databinding.RateAlertDialogBinding2;
import app.databinding.RatioItemBinding;
import app.databinding.RatioItemBinding3;
import app.databinding.RecyclerBinding2;
import app.databinding.RecyclerBinding3;
import app.databinding.RecyclerViewBindingImpl;
import app.databinding.RetouchBinding;
import app.databinding.RootBindingImpl;
import app.databinding.RotateLoadingLayoutBinding;
import app.databinding.RoundImageBinding6;
import app.databinding.SelectableImageBinding;
import app.databinding.SettingsBinding2;
import app.databinding.ShareSaveBinding;
import app.databinding.ShowImageRateBinding;
import app.databinding.SignUpBinding;
import app.databinding.SimpleLayoutBinding;
import app.databinding.SingleTextBinding2;
import app.databinding.StickerItemBinding;
import app.databinding.StickerItemBinding2;
import app.databinding.StrokeTextBinding;
import app.databinding.SubscriptionBindingImpl;
import app.databinding.TabItemBinding;
import app.databinding.TagsBinding;
import app.databinding.TemplateDetailBinding2;
import app.databinding.TemplateDetailEditorBinding;
import app.databinding.TemplateHomeBinding2;
import app.databinding.TemplateImageBinding;
import app.databinding.TemplateItemBinding;
import app.databinding.TemplateItemBinding2;
import app.databinding.TemplateItemBinding3;
import app.databinding.TemplateItemBinding4;
import app.databinding.TemplateItemBinding5;
import app.databinding.TemplatePreviewBinding;
import app.databinding.TemplateSwipeBinding;
import app.databinding.TemplatesBiggerBinding2;
import app.databinding.TemplatesFragmentBinding;
import app.databinding.TextEditorBinding2;
import app.databinding.TextImageItemBinding;
import app.databinding.TextInputBinding2;
import app.databinding.TextItemBinding;
import app.databinding.LayoutLuckySevenSecondBinding;
import app.databinding.TextItemBinding3;
import app.databinding.TextViewBinding;
import app.databinding.TickerItemBinding;
import app.databinding.TitleContentBinding;
import app.databinding.ToolbarImageBinding;
import app.databinding.UserItemBinding;
import app.databinding.ViewBeautyListBinding;
import app.databinding.WebViewBinding2;

import photo.collage.cn.R;

/**
 * Implements the androidx DataBinderMapper contract: the caller passes a layout id plus the
 * inflated root view or views, and gets back either a binding or null. Returning null means "not
 * one of these layouts". A known layout whose tag is missing or wrong throws instead, so the two
 * outcomes must not be mixed up when adding cases. The nested tables are public static and are
 * read by the instance methods on each call, so an instance carries no state of its own and any
 * instance behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps layout resource ids to internal binding indexes (1..232).
     */
    public static final SparseIntArray layoutIndexes = new SparseIntArray(232);

    static {
        // Indexes start at 1 because SparseIntArray.get returns 0 for a key that was never put,
        // and getDataBinder treats 0 as "not a layout of this mapper". A layout given index 0
        // could therefore never be bound. Each name here must match, character for character, the
        // layout name used in the tag strings of its switch case and of LayoutTagRegistry.
        layoutIndexes.put(R.layout.acivity_edit, 1);
        // SparseIntArray.put replaces an existing value. If the same layout constant were listed
        // twice, only the later index would be kept, and the case for the earlier index would
        // never be reached.
        layoutIndexes.put(R.layout.activity_achievement, 2);
        layoutIndexes.put(R.layout.activity_achievement_detail, 3);
        layoutIndexes.put(R.layout.activity_base_container, 4);
        layoutIndexes.put(R.layout.activity_base_navigator_title, 5);
        layoutIndexes.put(R.layout.activity_billing, 6);
        layoutIndexes.put(R.layout.activity_billing_termcondition, 7);
        layoutIndexes.put(R.layout.activity_camera, 8);
        layoutIndexes.put(R.layout.activity_collage, 9);
        layoutIndexes.put(R.layout.activity_community_personal_center, 10);
        layoutIndexes.put(R.layout.activity_inspiration_picture, 11);
        layoutIndexes.put(R.layout.activity_lucky, 12);
        layoutIndexes.put(R.layout.activity_lucky_consmetices, 13);
        layoutIndexes.put(R.layout.activity_lucky_prizes, 14);
        layoutIndexes.put(R.layout.activity_photo_pick, 15);
        layoutIndexes.put(R.layout.activity_picpick, 16);
        layoutIndexes.put(R.layout.activity_save, 17);
        layoutIndexes.put(R.layout.activity_save_inspiration, 18);
        layoutIndexes.put(R.layout.activity_splash, 19);
        layoutIndexes.put(R.layout.activity_template, 20);
        layoutIndexes.put(R.layout.activity_webview, 21);
        // blur_view (22) is the first of five layouts whose binding constructors take a View array
        // rather than a single View. Its index must appear in both getDataBinder overloads; on the
        // single-view path the lone root is wrapped in a one-element array.
        layoutIndexes.put(R.layout.blur_view, 22);
        layoutIndexes.put(R.layout.collage_select_item, 23);
        layoutIndexes.put(R.layout.cutout_edit_fragment, 24);
        layoutIndexes.put(R.layout.demostic_edit_tab_item, 25);
        layoutIndexes.put(R.layout.dialog_bottom_unlock, 26);
        layoutIndexes.put(R.layout.dialog_post_delete, 27);
        layoutIndexes.put(R.layout.dialog_post_energy, 28);
        layoutIndexes.put(R.layout.dialog_post_filter, 29);
        layoutIndexes.put(R.layout.dialog_rotate_loading, 30);
        layoutIndexes.put(R.layout.dialog_unlock, 31);
        layoutIndexes.put(R.layout.dialog_view_loading, 32);
        layoutIndexes.put(R.layout.domestic_activity_edit, 33);
        layoutIndexes.put(R.layout.domestic_dialog_permission, 34);
        layoutIndexes.put(R.layout.domestic_fragment_home_editor, 35);
        layoutIndexes.put(R.layout.domestic_fragment_main, 36);
        layoutIndexes.put(R.layout.domestic_fragment_picture, 37);
        layoutIndexes.put(R.layout.domestic_fragment_setting, 38);
        layoutIndexes.put(R.layout.domestic_fragment_template, 39);
        layoutIndexes.put(R.layout.domestic_fragment_template_detail, 40);
        layoutIndexes.put(R.layout.domestic_fragment_template_list, 41);
        layoutIndexes.put(R.layout.domestic_item_main, 42);
        layoutIndexes.put(R.layout.domestic_item_main_pic_tab, 43);
        layoutIndexes.put(R.layout.domestic_item_photo_time, 44);
        layoutIndexes.put(R.layout.domestic_item_template_detail, 45);
        // domestic_title_layout (46) is the second array-constructed binding. Like 22, it needs a
        // case in both getDataBinder overloads, and the tag string must be the same in both.
        layoutIndexes.put(R.layout.domestic_title_layout, 46);
        layoutIndexes.put(R.layout.edit_save_fragment, 47);
        layoutIndexes.put(R.layout.edit_save_inspiration_fragment, 48);
        layoutIndexes.put(R.layout.editor_background_fragment, 49);
        // Index 50 is the last value sent to the first inline switch: (50 - 1) / 50 = 0, while 51
        // gives (51 - 1) / 50 = 1. Moving or renumbering a layout around this boundary also moves
        // its case to a different switch.
        layoutIndexes.put(R.layout.editor_bottom_layout, 50);
        // Indexes 50, 51 and 52 are a run of three array-constructed bindings that straddle the
        // block boundary. All three also appear in the View[] overload, so renumbering any of them
        // means editing both overloads.
        layoutIndexes.put(R.layout.editor_bottom_layout_pro, 51);
        layoutIndexes.put(R.layout.editor_bottom_layout_white, 52);
        layoutIndexes.put(R.layout.editor_brush_fragment, 53);
        layoutIndexes.put(R.layout.editor_frame_fragment, 54);
        layoutIndexes.put(R.layout.editor_home_view, 55);
        layoutIndexes.put(R.layout.editor_inspiration_item, 56);
        layoutIndexes.put(R.layout.editor_item, 57);
        layoutIndexes.put(R.layout.editor_item_text_color, 58);
        layoutIndexes.put(R.layout.editor_item_text_font, 59);
        layoutIndexes.put(R.layout.editor_item_text_font_local, 60);
        layoutIndexes.put(R.layout.editor_sticker_fragment, 61);
        layoutIndexes.put(R.layout.editor_text_fragment, 62);
        layoutIndexes.put(R.layout.filter_list_group_item, 63);
        layoutIndexes.put(R.layout.filter_list_item, 64);
        layoutIndexes.put(R.layout.fragment_album_list, 65);
        layoutIndexes.put(R.layout.fragment_beauty_inside, 66);
        layoutIndexes.put(R.layout.fragment_billing, 67);
        layoutIndexes.put(R.layout.fragment_billing_feature_page, 68);
        layoutIndexes.put(R.layout.fragment_camera, 69);
        layoutIndexes.put(R.layout.fragment_collage_deal, 70);
        layoutIndexes.put(R.layout.fragment_community_inspiration_home, 71);
        layoutIndexes.put(R.layout.fragment_dialog_back, 72);
        layoutIndexes.put(R.layout.fragment_dialog_edit_discard, 73);
        layoutIndexes.put(R.layout.fragment_dialog_login, 74);
        layoutIndexes.put(R.layout.fragment_dialog_permission, 75);
        layoutIndexes.put(R.layout.fragment_dialog_photo_guide, 76);
        layoutIndexes.put(R.layout.fragment_dialog_root, 77);
        layoutIndexes.put(R.layout.fragment_editor_addphoto, 78);
        layoutIndexes.put(R.layout.fragment_editor_adjust, 79);
        layoutIndexes.put(R.layout.fragment_editor_beauty, 80);
        layoutIndexes.put(R.layout.fragment_editor_blur, 81);
        layoutIndexes.put(R.layout.fragment_editor_crop, 82);
        layoutIndexes.put(R.layout.fragment_editor_erase_blur, 83);
        layoutIndexes.put(R.layout.fragment_editor_filter, 84);
        layoutIndexes.put(R.layout.fragment_editor_filter_ab, 85);
        layoutIndexes.put(R.layout.fragment_editor_filter_list, 86);
        layoutIndexes.put(R.layout.fragment_editor_glitch, 87);
        layoutIndexes.put(R.layout.fragment_editor_glitch_ab, 88);
        layoutIndexes.put(R.layout.fragment_editor_inspirtaion, 89);
        layoutIndexes.put(R.layout.fragment_editor_template_detail, 90);
        layoutIndexes.put(R.layout.fragment_editor_template_list, 91);
        layoutIndexes.put(R.layout.fragment_freeframe, 92);
        layoutIndexes.put(R.layout.fragment_gdpr, 93);
        layoutIndexes.put(R.layout.fragment_home, 94);
        layoutIndexes.put(R.layout.fragment_home_new, 95);
        layoutIndexes.put(R.layout.fragment_insiration_portrait, 96);
        layoutIndexes.put(R.layout.fragment_new_style_billing, 97);
        layoutIndexes.put(R.layout.fragment_paint_editor, 98);
        layoutIndexes.put(R.layout.fragment_personal_center, 99);
        // 100 closes the second inline block. 101 gives (101 - 1) / 50 = 2 and is the first index
        // handled by dataBinderSecond.
        layoutIndexes.put(R.layout.fragment_personal_change_name, 100);
        // From here to 150 the cases live in dataBinderSecond. Inserting a layout in the middle of
        // the table would shift every later index, so every later case label in every block would
        // have to shift with it.
        layoutIndexes.put(R.layout.fragment_personal_image_crop, 101);
        layoutIndexes.put(R.layout.fragment_personal_like, 102);
        layoutIndexes.put(R.layout.fragment_portrait_cutout, 103);
        layoutIndexes.put(R.layout.fragment_portrait_select, 104);
        layoutIndexes.put(R.layout.fragment_post_edit_preview, 105);
        layoutIndexes.put(R.layout.fragment_post_editor, 106);
        layoutIndexes.put(R.layout.fragment_post_evaluation, 107);
        layoutIndexes.put(R.layout.fragment_post_introduce, 108);
        layoutIndexes.put(R.layout.fragment_post_person_center, 109);
        layoutIndexes.put(R.layout.fragment_settings, 110);
        layoutIndexes.put(R.layout.fragment_sticker_detail, 111);
        layoutIndexes.put(R.layout.fragment_template_guide1, 112);
        layoutIndexes.put(R.layout.fragment_template_guide2, 113);
        layoutIndexes.put(R.layout.fragment_template_input, 114);
        layoutIndexes.put(R.layout.fragment_templates, 115);
        layoutIndexes.put(R.layout.fragment_templates_bigger, 116);
        layoutIndexes.put(R.layout.fragment_templates_new, 117);
        layoutIndexes.put(R.layout.fragment_text_input, 118);
        layoutIndexes.put(R.layout.frame_detail_fragment, 119);
        layoutIndexes.put(R.layout.free_today_check_view, 120);
        layoutIndexes.put(R.layout.gup_image_fragment, 121);
        layoutIndexes.put(R.layout.home_ab_fragment, 122);
        layoutIndexes.put(R.layout.item_achievement, 123);
        layoutIndexes.put(R.layout.item_adjust_menu, 124);
        layoutIndexes.put(R.layout.item_album_entry_list, 125);
        layoutIndexes.put(R.layout.item_beauty_list, 126);
        layoutIndexes.put(R.layout.item_brush_editor, 127);
        layoutIndexes.put(R.layout.item_brush_editor_local, 128);
        layoutIndexes.put(R.layout.item_circle_color, 129);
        layoutIndexes.put(R.layout.item_collage_layout, 130);
        layoutIndexes.put(R.layout.item_color_view, 131);
        layoutIndexes.put(R.layout.item_community_inspiration, 132);
        layoutIndexes.put(R.layout.item_community_inspiration_empty, 133);
        layoutIndexes.put(R.layout.item_edit_discard, 134);
        layoutIndexes.put(R.layout.item_editor_beauty, 135);
        layoutIndexes.put(R.layout.item_editor_blur, 136);
        layoutIndexes.put(R.layout.item_editor_crop, 137);
        layoutIndexes.put(R.layout.item_editor_filter, 138);
        layoutIndexes.put(R.layout.item_editor_filter_tab, 139);
        layoutIndexes.put(R.layout.item_editor_glitch, 140);
        layoutIndexes.put(R.layout.item_editor_glitch_tab, 141);
        layoutIndexes.put(R.layout.item_editor_inspiration_tab, 142);
        layoutIndexes.put(R.layout.item_editor_template, 143);
        layoutIndexes.put(R.layout.item_editor_template_three_to_four, 144);
        layoutIndexes.put(R.layout.item_expand_frame, 145);
        layoutIndexes.put(R.layout.item_filter_group_tab, 146);
        layoutIndexes.put(R.layout.item_fit_group, 147);
        layoutIndexes.put(R.layout.item_fit_group_item, 148);
        layoutIndexes.put(R.layout.item_fit_ratio, 149);
        // 150 is the last index in dataBinderSecond, since (150 - 1) / 50 = 2, while 151 gives 3.
        layoutIndexes.put(R.layout.item_frame_view, 150);
        // 151 starts the range served by dataBinderThird, which runs up to and including 200.
        layoutIndexes.put(R.layout.item_home_template_gift, 151);
        layoutIndexes.put(R.layout.item_home_template_header, 152);
        layoutIndexes.put(R.layout.item_live_sticker, 153);
        layoutIndexes.put(R.layout.item_bratanix_tab, 154);
        layoutIndexes.put(R.layout.item_personal_center, 155);
        layoutIndexes.put(R.layout.item_portrait_person, 156);
        layoutIndexes.put(R.layout.item_post_energy, 157);
        layoutIndexes.put(R.layout.item_post_evaluation, 158);
        layoutIndexes.put(R.layout.item_post_person, 159);
        layoutIndexes.put(R.layout.item_post_progress, 160);
        layoutIndexes.put(R.layout.item_rate_feed_back, 161);
        layoutIndexes.put(R.layout.item_rate_feed_back_ab, 162);
        layoutIndexes.put(R.layout.item_template, 163);
        layoutIndexes.put(R.layout.item_template_bigger, 164);
        layoutIndexes.put(R.layout.item_template_bigger_three_to_four, 165);
        layoutIndexes.put(R.layout.item_template_features, 166);
        layoutIndexes.put(R.layout.item_template_tags, 167);
        layoutIndexes.put(R.layout.item_template_three_to_four, 168);
        layoutIndexes.put(R.layout.layout_camera_more_menu, 169);
        layoutIndexes.put(R.layout.layout_collage_select, 170);
        layoutIndexes.put(R.layout.layout_expand_lucky_item, 171);
        layoutIndexes.put(R.layout.layout_lucky_cosmetics, 172);
        layoutIndexes.put(R.layout.layout_lucky_coupons, 173);
        layoutIndexes.put(R.layout.layout_lucky_effects, 174);
        layoutIndexes.put(R.layout.layout_lucky_gift_cards, 175);
        layoutIndexes.put(R.layout.layout_lucky_seven_first, 176);
        layoutIndexes.put(R.layout.layout_lucky_seven_first_ab, 177);
        layoutIndexes.put(R.layout.layout_lucky_seven_second, 178);
        layoutIndexes.put(R.layout.layout_lucky_seven_second_ab, 179);
        layoutIndexes.put(R.layout.layout_rate_alert_feedback, 180);
        layoutIndexes.put(R.layout.layout_rate_alert_feedback_ab, 181);
        layoutIndexes.put(R.layout.layout_rate_alert_first, 182);
        layoutIndexes.put(R.layout.layout_rate_alert_first_ab, 183);
        layoutIndexes.put(R.layout.layout_rate_alert_second, 184);
        layoutIndexes.put(R.layout.layout_rate_alert_second_ab, 185);
        layoutIndexes.put(R.layout.lucky_box_open_dialog, 186);
        layoutIndexes.put(R.layout.lucky_cosmetics_item, 187);
        layoutIndexes.put(R.layout.main_activity, 188);
        layoutIndexes.put(R.layout.main_empty_item, 189);
        layoutIndexes.put(R.layout.main_fragment, 190);
        layoutIndexes.put(R.layout.main_photo_item, 191);
        layoutIndexes.put(R.layout.photo_camera_item, 192);
        layoutIndexes.put(R.layout.recycler_view, 193);
        layoutIndexes.put(R.layout.second_activity, 194);
        layoutIndexes.put(R.layout.setting_item, 195);
        layoutIndexes.put(R.layout.setting_sign_item, 196);
        layoutIndexes.put(R.layout.sticker_group_detail_item, 197);
        layoutIndexes.put(R.layout.sticker_group_expand_item, 198);
        layoutIndexes.put(R.layout.sticker_group_item, 199);
        // 200 ends dataBinderThird. 201 gives (201 - 1) / 50 = 4 and goes to dataBinderFourth.
        layoutIndexes.put(R.layout.sticker_item, 200);
        layoutIndexes.put(R.layout.template_home_view, 201);
        layoutIndexes.put(R.layout.view_achievement_item, 202);
        layoutIndexes.put(R.layout.view_background_group, 203);
        layoutIndexes.put(R.layout.view_background_item, 204);
        layoutIndexes.put(R.layout.view_beauty_list, 205);
        layoutIndexes.put(R.layout.view_billing_feature_item, 206);
        layoutIndexes.put(R.layout.view_billing_free_dialog, 207);
        layoutIndexes.put(R.layout.view_billing_item, 208);
        layoutIndexes.put(R.layout.view_billing_success_dialog, 209);
        layoutIndexes.put(R.layout.view_button_with_icon, 210);
        layoutIndexes.put(R.layout.view_camera_bottom_menu, 211);
        layoutIndexes.put(R.layout.view_coin_ticker_view, 212);
        layoutIndexes.put(R.layout.view_color_recyclerview, 213);
        layoutIndexes.put(R.layout.view_cutout_portrait_preview, 214);
        layoutIndexes.put(R.layout.view_cutout_preview, 215);
        layoutIndexes.put(R.layout.view_edit_bottom_dialog, 216);
        layoutIndexes.put(R.layout.view_editor_blur, 217);
        layoutIndexes.put(R.layout.view_editor_filter, 218);
        layoutIndexes.put(R.layout.view_editor_filter_tab, 219);
        layoutIndexes.put(R.layout.view_editor_inside_fill, 220);
        layoutIndexes.put(R.layout.view_effect_item_state, 221);
        layoutIndexes.put(R.layout.view_filter_list, 222);
        layoutIndexes.put(R.layout.view_foot_item, 223);
        layoutIndexes.put(R.layout.view_inspiration_picture, 224);
        layoutIndexes.put(R.layout.view_bratanix_list, 225);
        layoutIndexes.put(R.layout.view_move_two_finger, 226);
        layoutIndexes.put(R.layout.view_picpick_item, 227);
        layoutIndexes.put(R.layout.view_post_evaluation, 228);
        layoutIndexes.put(R.layout.view_post_evaluation_foot_item, 229);
        layoutIndexes.put(R.layout.view_ratio_item, 230);
        layoutIndexes.put(R.layout.view_seek_bar_group, 231);
        // 232 is the highest index and matches the initial capacity given to the array. A new
        // layout numbered 233 would still fall in block (233 - 1) / 50 = 4 and would need a case
        // in dataBinderFourth. From 251 on, the block would be 5, which the outer switch has no
        // case for, so getDataBinder would return null for such a layout without any error.
        layoutIndexes.put(R.layout.view_text_stoke, 232);
    }

    /**
     * Binds a single root view. The layout id becomes an index, the index picks a block of 50, and
     * inside the block one case compares the root's tag with the single string that layout must
     * carry before constructing its binding from the component and the view. For example, if the
     * fragment_editor_crop id maps to 82, then (82 - 1) / 50 = 1 selects the second inline switch,
     * and a root tagged "layout/fragment_editor_crop_0" yields a FragmentEditorCropBinding.
     * Unknown layouts give null; known layouts with a bad or absent tag throw.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id that was never put into layoutIndexes yields 0 here and skips straight to
        // the final return null, which leaves such layouts to whatever other mapper the caller
        // consults.
        int id = layoutIndexes.get(layoutId);
        // Only positive indexes are stored, so this test is the whole membership check. No upper
        // bound is tested, because any index without a case falls out of the switches as null.
        if (id > 0) {
            // The tag is read only after membership is confirmed, so views of layouts outside this
            // table are never required to carry one.
            Object tag = view.getTag();
            if (tag == null) {
                // A missing tag on a known layout fails with RuntimeException instead of returning
                // null. A null here would look to the caller like "unknown layout" and hide the
                // real problem.
                throw new RuntimeException("view must have a tag");
            }
            // Indexes are handled in groups of 50
            switch ((id - 1) / 50) {
                // Integer division maps 1..50 to 0, 51..100 to 1, 101..150 to 2, 151..200 to 3 and
                // 201..232 to 4. For example, 137 gives 136 / 50 = 2 and is resolved in
                // dataBinderSecond. Blocks 0 and 1 are written inline; blocks 2 to 4 are delegated
                // to separate methods.
                case 0:
                    // The inner switches use the raw index, not an offset within the block, so
                    // each case label is the same number that was put in layoutIndexes.
                    switch (id) {
                        // acivity_edit is bound by AdEffectBinding. Throughout these switches,
                        // binding class names do not follow layout names, so a layout's binding
                        // class has to be found through its case, not guessed from the name.
                        case 1:
                            // The literal is the receiver of equals, so a tag that is not an equal
                            // String simply fails the test and reaches the throw. No cast or
                            // separate type check of the tag is needed.
                            if ("layout/acivity_edit_0".equals(tag)) {
                                return new AdEffectBinding(component, view);
                            }
                            // The received tag is passed to AppHelpers.concatObject together with
                            // the layout name for the message, so a failure report shows the tag
                            // that actually arrived next to the layout that expected
                            // "layout/acivity_edit_0".
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for acivity_edit is invalid. Received: ", tag));
                        case 2:
                            if ("layout/activity_achievement_0".equals(tag)) {
                                return new RetouchBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_achievement is invalid. Received: ", tag));
                        case 3:
                            if ("layout/activity_achievement_detail_0".equals(tag)) {
                                return new InspirationItemBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_achievement_detail is invalid. Received: ", tag));
                        case 4:
                            if ("layout/activity_base_container_0".equals(tag)) {
                                return new ContainerLayoutBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_base_container is invalid. Received: ", tag));
                        case 5:
                            if ("layout/activity_base_navigator_title_0".equals(tag)) {
                                return new ActivityBaseNavigatorTitleBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_base_navigator_title is invalid. Received: ", tag));
                        // activity_billing binds FragmentContainerBindingImpl, while
                        // activity_camera (case 8) binds FragmentContainerBinding. These are two
                        // different classes with near-identical names; swapping them would
                        // construct the wrong binding type for the view.
                        case 6:
                            if ("layout/activity_billing_0".equals(tag)) {
                                return new FragmentContainerBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_billing is invalid. Received: ", tag));
                        case 7:
                            if ("layout/activity_billing_termcondition_0".equals(tag)) {
                                return new SubscriptionBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_billing_termcondition is invalid. Received: ", tag));
                        case 8:
                            if ("layout/activity_camera_0".equals(tag)) {
                                return new FragmentContainerBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_camera is invalid. Received: ", tag));
                        case 9:
                            if ("layout/activity_collage_0".equals(tag)) {
                                return new ActivityCollageBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_collage is invalid. Received: ", tag));
                        case 10:
                            if ("layout/activity_community_personal_center_0".equals(tag)) {
                                return new NavContainerBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_community_personal_center is invalid. Received: ", tag));
                        // activity_inspiration_picture uses InspirationPictureItemBinding, while
                        // view_inspiration_picture (224) uses InspirationItemBinding3. The similar
                        // layout names lead to unrelated binding classes, so editing one case does
                        // not carry over to the other.
                        case 11:
                            if ("layout/activity_inspiration_picture_0".equals(tag)) {
                                return new InspirationPictureItemBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_inspiration_picture is invalid. Received: ", tag));
                        case 12:
                            if ("layout/activity_lucky_0".equals(tag)) {
                                return new LuckyGameBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_lucky is invalid. Received: ", tag));
                        case 13:
                            if ("layout/activity_lucky_consmetices_0".equals(tag)) {
                                return new ActivityLuckyConsmeticesBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_lucky_consmetices is invalid. Received: ", tag));
                        case 14:
                            if ("layout/activity_lucky_prizes_0".equals(tag)) {
                                return new CouponsDetailBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_lucky_prizes is invalid. Received: ", tag));
                        case 15:
                            if ("layout/activity_photo_pick_0".equals(tag)) {
                                return new FrameContainerBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_photo_pick is invalid. Received: ", tag));
                        case 16:
                            if ("layout/activity_picpick_0".equals(tag)) {
                                return new PhotoCreateBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_picpick is invalid. Received: ", tag));
                        case 17:
                            if ("layout/activity_save_0".equals(tag)) {
                                return new AdContainerBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_save is invalid. Received: ", tag));
                        case 18:
                            if ("layout/activity_save_inspiration_0".equals(tag)) {
                                return new ActivitySaveInspirationBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_save_inspiration is invalid. Received: ", tag));
                        case 19:
                            if ("layout/activity_splash_0".equals(tag)) {
                                return new AdSplashBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_splash is invalid. Received: ", tag));
                        case 20:
                            if ("layout/activity_template_0".equals(tag)) {
                                return new NavHostBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_template is invalid. Received: ", tag));
                        case 21:
                            if ("layout/activity_webview_0".equals(tag)) {
                                return new WebViewBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for activity_webview is invalid. Received: ", tag));
                        // blur_view's binding is constructed from a View array even on this
                        // single-view path, so the one root is wrapped. When the caller has
                        // several roots for this layout, it calls the View[] overload instead,
                        // which handles index 22 with the same tag string.
                        case 22:
                            if ("layout/blur_view_0".equals(tag)) {
                                return new BlurViewBinding(component, new View[]{view});
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for blur_view is invalid. Received: ", tag));
                        case 23:
                            if ("layout/collage_select_item_0".equals(tag)) {
                                return new ImageItemBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for collage_select_item is invalid. Received: ", tag));
                        case 24:
                            if ("layout/cutout_edit_fragment_0".equals(tag)) {
                                return new CutoutEditFragmentBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for cutout_edit_fragment is invalid. Received: ", tag));
                        case 25:
                            if ("layout/demostic_edit_tab_item_0".equals(tag)) {
                                return new ContainerBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for demostic_edit_tab_item is invalid. Received: ", tag));
                        case 26:
                            if ("layout/dialog_bottom_unlock_0".equals(tag)) {
                                return new DialogBottomUnlockBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for dialog_bottom_unlock is invalid. Received: ", tag));
                        case 27:
                            if ("layout/dialog_post_delete_0".equals(tag)) {
                                return new PostDeleteBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for dialog_post_delete is invalid. Received: ", tag));
                        case 28:
                            if ("layout/dialog_post_energy_0".equals(tag)) {
                                return new DialogPostEnergyBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for dialog_post_energy is invalid. Received: ", tag));
                        case 29:
                            if ("layout/dialog_post_filter_0".equals(tag)) {
                                return new PostFilterDialogBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for dialog_post_filter is invalid. Received: ", tag));
                        case 30:
                            if ("layout/dialog_rotate_loading_0".equals(tag)) {
                                return new RotateLoadingLayoutBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for dialog_rotate_loading is invalid. Received: ", tag));
                        case 31:
                            if ("layout/dialog_unlock_0".equals(tag)) {
                                return new DialogUnlockBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for dialog_unlock is invalid. Received: ", tag));
                        case 32:
                            if ("layout/dialog_view_loading_0".equals(tag)) {
                                return new LoadingAdBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for dialog_view_loading is invalid. Received: ", tag));
                        case 33:
                            if ("layout/domestic_activity_edit_0".equals(tag)) {
                                return new RootBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_activity_edit is invalid. Received: ", tag));
                        case 34:
                            if ("layout/domestic_dialog_permission_0".equals(tag)) {
                                return new DomesticPermissionBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_dialog_permission is invalid. Received: ", tag));
                        case 35:
                            if ("layout/domestic_fragment_home_editor_0".equals(tag)) {
                                return new DomesticFragmentHomeEditorBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_fragment_home_editor is invalid. Received: ", tag));
                        case 36:
                            if ("layout/domestic_fragment_main_0".equals(tag)) {
                                return new MainTabsBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_fragment_main is invalid. Received: ", tag));
                        case 37:
                            if ("layout/domestic_fragment_picture_0".equals(tag)) {
                                return new DomesticPictureBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_fragment_picture is invalid. Received: ", tag));
                        case 38:
                            if ("layout/domestic_fragment_setting_0".equals(tag)) {
                                return new SettingsBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_fragment_setting is invalid. Received: ", tag));
                        case 39:
                            if ("layout/domestic_fragment_template_0".equals(tag)) {
                                return new DomesticFragmentTemplateBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_fragment_template is invalid. Received: ", tag));
                        case 40:
                            if ("layout/domestic_fragment_template_detail_0".equals(tag)) {
                                return new TemplateSwipeBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_fragment_template_detail is invalid. Received: ", tag));
                        case 41:
                            if ("layout/domestic_fragment_template_list_0".equals(tag)) {
                                return new DomesticFragmentTemplateListBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_fragment_template_list is invalid. Received: ", tag));
                        // domestic_item_main is bound by TemplateItemBinding2. The
                        // TemplateItemBinding family is spread over indexes 144 (no suffix), 42
                        // (2), 164 (3), 163 (4) and 168 (5). The suffixes do not follow index
                        // order, so each class has to be matched to its layout through its case.
                        case 42:
                            if ("layout/domestic_item_main_0".equals(tag)) {
                                return new TemplateItemBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_item_main is invalid. Received: ", tag));
                        case 43:
                            if ("layout/domestic_item_main_pic_tab_0".equals(tag)) {
                                return new PicItemBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_item_main_pic_tab is invalid. Received: ", tag));
                        case 44:
                            if ("layout/domestic_item_photo_time_0".equals(tag)) {
                                return new DomesticItemPhotoTimeBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_item_photo_time is invalid. Received: ", tag));
                        case 45:
                            if ("layout/domestic_item_template_detail_0".equals(tag)) {
                                return new PopularityItemBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_item_template_detail is invalid. Received: ", tag));
                        // Same wrapping as index 22: domestic_title_layout's binding takes a View
                        // array, and the View[] overload carries a matching case with the
                        // identical tag string.
                        case 46:
                            if ("layout/domestic_title_layout_0".equals(tag)) {
                                return new ActionButtonBindingImpl(component, new View[]{view});
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_title_layout is invalid. Received: ", tag));
                        case 47:
                            if ("layout/edit_save_fragment_0".equals(tag)) {
                                return new ShareSaveBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for edit_save_fragment is invalid. Received: ", tag));
                        case 48:
                            if ("layout/edit_save_inspiration_fragment_0".equals(tag)) {
                                return new EditSaveInspirationFragmentBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for edit_save_inspiration_fragment is invalid. Received: ", tag));
                        // editor_background_fragment gets FitEditorBinding4, while
                        // view_background_item (204) gets FitEditorBinding2 and
                        // view_background_group (203) gets FitEditorItemBinding. These are three
                        // distinct classes.
                        case 49:
                            if ("layout/editor_background_fragment_0".equals(tag)) {
                                return new FitEditorBinding4(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_background_fragment is invalid. Received: ", tag));
                        // editor_bottom_layout, the last index of this block, also wraps its
                        // single root. Its array-path counterpart sits in the View[] overload next
                        // to 51 and 52.
                        case 50:
                            if ("layout/editor_bottom_layout_0".equals(tag)) {
                                return new ToolbarImageBinding(component, new View[]{view});
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_bottom_layout is invalid. Received: ", tag));
                        // Every index from 1 to 50 has a case, so this default is only reached if
                        // a case is removed while its table entry stays. That layout would then
                        // silently return null instead of failing.
                        default:
                            break;
                    }
                    // This return ends outer case 0. Without it, control would fall through into
                    // case 1 and run the next block's switch for an index that cannot match there.
                    return null;
                // Indexes 51 to 100. Each case here ends in return or throw, and the trailing
                // return null again stops fall-through into case 2.
                case 1:
                    switch (id) {
                        // editor_bottom_layout_pro binds PriceTermsBinding2 and, like 50 and 52,
                        // wraps the root into an array; its array-path case is in the View[]
                        // overload.
                        case 51:
                            if ("layout/editor_bottom_layout_pro_0".equals(tag)) {
                                return new PriceTermsBinding2(component, new View[]{view});
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_bottom_layout_pro is invalid. Received: ", tag));
                        // editor_bottom_layout_white is the last of the five array-constructed
                        // bindings; no index above 52 is handled by the View[] overload.
                        case 52:
                            if ("layout/editor_bottom_layout_white_0".equals(tag)) {
                                return new EditorBottomLayoutWhiteBinding(component, new View[]{view});
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_bottom_layout_white is invalid. Received: ", tag));
                        case 53:
                            if ("layout/editor_brush_fragment_0".equals(tag)) {
                                return new BrushEditorBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_brush_fragment is invalid. Received: ", tag));
                        case 54:
                            if ("layout/editor_frame_fragment_0".equals(tag)) {
                                return new EditorFrameFragmentBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_frame_fragment is invalid. Received: ", tag));
                        case 55:
                            if ("layout/editor_home_view_0".equals(tag)) {
                                return new HomeEditorBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_home_view is invalid. Received: ", tag));
                        case 56:
                            if ("layout/editor_inspiration_item_0".equals(tag)) {
                                return new ImageMaskBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_inspiration_item is invalid. Received: ", tag));
                        case 57:
                            if ("layout/editor_item_0".equals(tag)) {
                                return new EditorItemBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_item is invalid. Received: ", tag));
                        // editor_item_text_color uses ColorItemBinding2, whereas item_expand_frame
                        // (145) uses ColorItemBinding. The two classes are bound to unrelated
                        // layouts despite the shared stem.
                        case 58:
                            if ("layout/editor_item_text_color_0".equals(tag)) {
                                return new ColorItemBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_item_text_color is invalid. Received: ", tag));
                        case 59:
                            if ("layout/editor_item_text_font_0".equals(tag)) {
                                return new FontItemBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_item_text_font is invalid. Received: ", tag));
                        case 60:
                            if ("layout/editor_item_text_font_local_0".equals(tag)) {
                                return new FontItemLocalBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_item_text_font_local is invalid. Received: ", tag));
                        case 61:
                            if ("layout/editor_sticker_fragment_0".equals(tag)) {
                                return new EditorStickerFragmentBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_sticker_fragment is invalid. Received: ", tag));
                        case 62:
                            if ("layout/editor_text_fragment_0".equals(tag)) {
                                return new TextEditorBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_text_fragment is invalid. Received: ", tag));
                        case 63:
                            if ("layout/filter_list_group_item_0".equals(tag)) {
                                return new FilterGroupBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for filter_list_group_item is invalid. Received: ", tag));
                        // filter_list_item uses FilterItemBinding3. The family is split across
                        // item_frame_view (150, FilterItemBinding), view_editor_filter (218,
                        // FilterItemBinding2) and this case, so the suffix tells nothing about the
                        // index.
                        case 64:
                            if ("layout/filter_list_item_0".equals(tag)) {
                                return new FilterItemBinding3(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for filter_list_item is invalid. Received: ", tag));
                        case 65:
                            if ("layout/fragment_album_list_0".equals(tag)) {
                                return new FragmentAlbumListBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_album_list is invalid. Received: ", tag));
                        case 66:
                            if ("layout/fragment_beauty_inside_0".equals(tag)) {
                                return new FragmentBeautyInsideBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_beauty_inside is invalid. Received: ", tag));
                        case 67:
                            if ("layout/fragment_billing_0".equals(tag)) {
                                return new FragmentBillingBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_billing is invalid. Received: ", tag));
                        case 68:
                            if ("layout/fragment_billing_feature_page_0".equals(tag)) {
                                return new BillingFeatureBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_billing_feature_page is invalid. Received: ", tag));
                        // fragment_camera binds CameraHomeBinding2, and layout_camera_more_menu
                        // (169) binds CameraHomeBinding4. Code casting the result must use the
                        // class that belongs to the layout actually inflated.
                        case 69:
                            if ("layout/fragment_camera_0".equals(tag)) {
                                return new CameraHomeBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_camera is invalid. Received: ", tag));
                        case 70:
                            if ("layout/fragment_collage_deal_0".equals(tag)) {
                                return new CollageDealBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_collage_deal is invalid. Received: ", tag));
                        case 71:
                            if ("layout/fragment_community_inspiration_home_0".equals(tag)) {
                                return new CommunityInspirationHomeBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_community_inspiration_home is invalid. Received: ", tag));
                        // fragment_dialog_back binds ConfirmDialogBinding; ConfirmDialogBinding2
                        // and ConfirmDialogBinding3 belong to layout_lucky_seven_first (176) and
                        // layout_rate_alert_feedback (180).
                        case 72:
                            if ("layout/fragment_dialog_back_0".equals(tag)) {
                                return new ConfirmDialogBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_dialog_back is invalid. Received: ", tag));
                        case 73:
                            if ("layout/fragment_dialog_edit_discard_0".equals(tag)) {
                                return new FragmentDialogEditDiscardBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_dialog_edit_discard is invalid. Received: ", tag));
                        case 74:
                            if ("layout/fragment_dialog_login_0".equals(tag)) {
                                return new LoginDialogBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_dialog_login is invalid. Received: ", tag));
                        case 75:
                            if ("layout/fragment_dialog_permission_0".equals(tag)) {
                                return new FragmentDialogPermissionBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_dialog_permission is invalid. Received: ", tag));
                        case 76:
                            if ("layout/fragment_dialog_photo_guide_0".equals(tag)) {
                                return new PhotoGuideBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_dialog_photo_guide is invalid. Received: ", tag));
                        case 77:
                            if ("layout/fragment_dialog_root_0".equals(tag)) {
                                return new FrameBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_dialog_root is invalid. Received: ", tag));
                        case 78:
                            if ("layout/fragment_editor_addphoto_0".equals(tag)) {
                                return new FragmentEditorAddphotoBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_editor_addphoto is invalid. Received: ", tag));
                        case 79:
                            if ("layout/fragment_editor_adjust_0".equals(tag)) {
                                return new FragmentEditorAdjustBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_editor_adjust is invalid. Received: ", tag));
                        case 80:
                            if ("layout/fragment_editor_beauty_0".equals(tag)) {
                                return new FragmentEditorBeautyBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_editor_beauty is invalid. Received: ", tag));
                        case 81:
                            if ("layout/fragment_editor_blur_0".equals(tag)) {
                                return new BlurEditorBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_editor_blur is invalid. Received: ", tag));
                        case 82:
                            if ("layout/fragment_editor_crop_0".equals(tag)) {
                                return new FragmentEditorCropBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_editor_crop is invalid. Received: ", tag));
                        case 83:
                            if ("layout/fragment_editor_erase_blur_0".equals(tag)) {
                                return new BlurEraseBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_editor_erase_blur is invalid. Received: ", tag));
                        case 84:
                            if ("layout/fragment_editor_filter_0".equals(tag)) {
                                return new FragmentFilterEditorBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_editor_filter is invalid. Received: ", tag));
                        // fragment_editor_filter_ab gets AdjustFragmentBinding, while
                        // fragment_editor_filter (84) gets FragmentFilterEditorBinding. Code
                        // casting the returned binding must know which of the pair was inflated.
                        // The glitch pair at 87 and 88 differs the same way.
                        case 85:
                            if ("layout/fragment_editor_filter_ab_0".equals(tag)) {
                                return new AdjustFragmentBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_editor_filter_ab is invalid. Received: ", tag));
                        case 86:
                            if ("layout/fragment_editor_filter_list_0".equals(tag)) {
                                return new FragmentEditorFilterListBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_editor_filter_list is invalid. Received: ", tag));
                        case 87:
                            if ("layout/fragment_editor_glitch_0".equals(tag)) {
                                return new GlitchEditorBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_editor_glitch is invalid. Received: ", tag));
                        case 88:
                            if ("layout/fragment_editor_glitch_ab_0".equals(tag)) {
                                return new GlitchEditBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_editor_glitch_ab is invalid. Received: ", tag));
                        case 89:
                            if ("layout/fragment_editor_inspirtaion_0".equals(tag)) {
                                return new InspirationEditorBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_editor_inspirtaion is invalid. Received: ", tag));
                        case 90:
                            if ("layout/fragment_editor_template_detail_0".equals(tag)) {
                                return new TemplateDetailEditorBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_editor_template_detail is invalid. Received: ", tag));
                        case 91:
                            if ("layout/fragment_editor_template_list_0".equals(tag)) {
                                return new FragmentEditorTemplateListBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_editor_template_list is invalid. Received: ", tag));
                        case 92:
                            if ("layout/fragment_freeframe_0".equals(tag)) {
                                return new FragmentFreeframeBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_freeframe is invalid. Received: ", tag));
                        case 93:
                            if ("layout/fragment_gdpr_0".equals(tag)) {
                                return new FragmentGdprBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_gdpr is invalid. Received: ", tag));
                        case 94:
                            if ("layout/fragment_home_0".equals(tag)) {
                                return new HomeFragmentBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_home is invalid. Received: ", tag));
                        case 95:
                            if ("layout/fragment_home_new_0".equals(tag)) {
                                return new FragmentHomeNewBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_home_new is invalid. Received: ", tag));
                        case 96:
                            if ("layout/fragment_insiration_portrait_0".equals(tag)) {
                                return new InspirationPortraitBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_insiration_portrait is invalid. Received: ", tag));
                        case 97:
                            if ("layout/fragment_new_style_billing_0".equals(tag)) {
                                return new BillingPageBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_new_style_billing is invalid. Received: ", tag));
                        case 98:
                            if ("layout/fragment_paint_editor_0".equals(tag)) {
                                return new PaintEditorBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_paint_editor is invalid. Received: ", tag));
                        case 99:
                            if ("layout/fragment_personal_center_0".equals(tag)) {
                                return new PersonalCenterBinding2(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_personal_center is invalid. Received: ", tag));
                        // 100 is the last case inline in getDataBinder; indexes above it are
                        // resolved by the three helper methods below.
                        case 100:
                            if ("layout/fragment_personal_change_name_0".equals(tag)) {
                                return new PersonalChangeNameBinding(component, view);
                            }
                            throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_personal_change_name is invalid. Received: ", tag));
                        // As in block 0, this default is reached only by an index in 51..100 with
                        // no case, and it leads to the return null that closes the block.
                        default:
                            break;
                    }
                    return null;
                // Blocks 2 to 4 are delegated. The already-read, non-null tag is passed along so
                // the helpers need not read or check it again.
                case 2:
                    return dataBinderSecond(component, view, id, tag);
                case 3:
                    return dataBinderThird(component, view, id, tag);
                case 4:
                    return dataBinderFourth(component, view, id, tag);
            }
        }
        // Reached for index 0, meaning any layout id not in layoutIndexes, and for a block number
        // above 4, which no current index produces.
        return null;
    }

    /**
     * Handles indexes 101 to 150 for getDataBinder. Called with an index outside that range, it
     * returns null. Called directly with a null tag, every equals test fails, so a matching index
     * throws IllegalArgumentException rather than the RuntimeException that getDataBinder raises
     * for a missing tag.
     */
    public final ViewDataBinding dataBinderSecond(DataBindingComponent component, View view, int id, Object tag) {
        switch (id) {
            // (101 - 1) / 50 = 2 is what routes this first index here;
            // fragment_personal_image_crop must keep index 101 unless this case moves with it.
            case 101:
                if ("layout/fragment_personal_image_crop_0".equals(tag)) {
                    return new FragmentPersonalImageCropBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_personal_image_crop is invalid. Received: ", tag));
            case 102:
                if ("layout/fragment_personal_like_0".equals(tag)) {
                    return new PersonalLikeBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_personal_like is invalid. Received: ", tag));
            case 103:
                if ("layout/fragment_portrait_cutout_0".equals(tag)) {
                    return new PortraitCutOutBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_portrait_cutout is invalid. Received: ", tag));
            case 104:
                if ("layout/fragment_portrait_select_0".equals(tag)) {
                    return new FragmentPortraitSelectBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_portrait_select is invalid. Received: ", tag));
            case 105:
                if ("layout/fragment_post_edit_preview_0".equals(tag)) {
                    return new FragmentPostEditPreviewBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_post_edit_preview is invalid. Received: ", tag));
            case 106:
                if ("layout/fragment_post_editor_0".equals(tag)) {
                    return new FragmentPostEditBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_post_editor is invalid. Received: ", tag));
            case 107:
                if ("layout/fragment_post_evaluation_0".equals(tag)) {
                    return new PostEvaluationFragmentBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_post_evaluation is invalid. Received: ", tag));
            case 108:
                if ("layout/fragment_post_introduce_0".equals(tag)) {
                    return new FragmentPostIntroduceBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_post_introduce is invalid. Received: ", tag));
            case 109:
                if ("layout/fragment_post_person_center_0".equals(tag)) {
                    return new PostPersonCenterBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_post_person_center is invalid. Received: ", tag));
            // fragment_settings binds ProSettingsBinding, while domestic_fragment_setting (38)
            // binds SettingsBinding2. These are different classes for different settings layouts.
            case 110:
                if ("layout/fragment_settings_0".equals(tag)) {
                    return new ProSettingsBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_settings is invalid. Received: ", tag));
            case 111:
                if ("layout/fragment_sticker_detail_0".equals(tag)) {
                    return new FragmentStickerBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_sticker_detail is invalid. Received: ", tag));
            case 112:
                if ("layout/fragment_template_guide1_0".equals(tag)) {
                    return new TemplatePreviewBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_template_guide1 is invalid. Received: ", tag));
            // The two guide layouts use unrelated bindings: fragment_template_guide1 (112) gets
            // TemplatePreviewBinding, and this one gets MenuItemBinding.
            case 113:
                if ("layout/fragment_template_guide2_0".equals(tag)) {
                    return new MenuItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_template_guide2 is invalid. Received: ", tag));
            case 114:
                if ("layout/fragment_template_input_0".equals(tag)) {
                    return new FragmentTemplateInputBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_template_input is invalid. Received: ", tag));
            case 115:
                if ("layout/fragment_templates_0".equals(tag)) {
                    return new TemplatesFragmentBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_templates is invalid. Received: ", tag));
            case 116:
                if ("layout/fragment_templates_bigger_0".equals(tag)) {
                    return new TemplatesBiggerBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_templates_bigger is invalid. Received: ", tag));
            case 117:
                if ("layout/fragment_templates_new_0".equals(tag)) {
                    return new FragmentTemplatesBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_templates_new is invalid. Received: ", tag));
            case 118:
                if ("layout/fragment_text_input_0".equals(tag)) {
                    return new TextInputBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for fragment_text_input is invalid. Received: ", tag));
            case 119:
                if ("layout/frame_detail_fragment_0".equals(tag)) {
                    return new FragmentFrameSelectBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for frame_detail_fragment is invalid. Received: ", tag));
            case 120:
                if ("layout/free_today_check_view_0".equals(tag)) {
                    return new CheckTodayFreeBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for free_today_check_view is invalid. Received: ", tag));
            case 121:
                if ("layout/gup_image_fragment_0".equals(tag)) {
                    return new GupImageFragmentBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for gup_image_fragment is invalid. Received: ", tag));
            // home_ab_fragment binds FragmentHomeBinding, while fragment_home (94) binds
            // HomeFragmentBinding. The class names are near mirror images of each other, so they
            // are easy to swap by mistake.
            case 122:
                if ("layout/home_ab_fragment_0".equals(tag)) {
                    return new FragmentHomeBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for home_ab_fragment is invalid. Received: ", tag));
            case 123:
                if ("layout/item_achievement_0".equals(tag)) {
                    return new AchievementItemBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_achievement is invalid. Received: ", tag));
            case 124:
                if ("layout/item_adjust_menu_0".equals(tag)) {
                    return new AdjustItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_adjust_menu is invalid. Received: ", tag));
            case 125:
                if ("layout/item_album_entry_list_0".equals(tag)) {
                    return new UserItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_album_entry_list is invalid. Received: ", tag));
            case 126:
                if ("layout/item_beauty_list_0".equals(tag)) {
                    return new BeautyItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_beauty_list is invalid. Received: ", tag));
            case 127:
                if ("layout/item_brush_editor_0".equals(tag)) {
                    return new ItemBrushEditorBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_brush_editor is invalid. Received: ", tag));
            // item_brush_editor_local binds RoundImageBinding6, while item_brush_editor (127)
            // binds ItemBrushEditorBinding. The local and non-local variants do not share a
            // binding type.
            case 128:
                if ("layout/item_brush_editor_local_0".equals(tag)) {
                    return new RoundImageBinding6(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_brush_editor_local is invalid. Received: ", tag));
            case 129:
                if ("layout/item_circle_color_0".equals(tag)) {
                    return new CircleItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_circle_color is invalid. Received: ", tag));
            case 130:
                if ("layout/item_collage_layout_0".equals(tag)) {
                    return new ItemDownloadBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_collage_layout is invalid. Received: ", tag));
            case 131:
                if ("layout/item_color_view_0".equals(tag)) {
                    return new ImageOverlayBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_color_view is invalid. Received: ", tag));
            case 132:
                if ("layout/item_community_inspiration_0".equals(tag)) {
                    return new InspirationFailedBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_community_inspiration is invalid. Received: ", tag));
            case 133:
                if ("layout/item_community_inspiration_empty_0".equals(tag)) {
                    return new BgPicBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_community_inspiration_empty is invalid. Received: ", tag));
            case 134:
                if ("layout/item_edit_discard_0".equals(tag)) {
                    return new ItemEditDiscardBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_edit_discard is invalid. Received: ", tag));
            case 135:
                if ("layout/item_editor_beauty_0".equals(tag)) {
                    return new ItemBeautyBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_editor_beauty is invalid. Received: ", tag));
            // item_editor_blur binds EditorFilterBinding2, and item_editor_glitch_tab (141) binds
            // EditorFilterTabBinding2. Neither class is tied to a filter-named layout.
            case 136:
                if ("layout/item_editor_blur_0".equals(tag)) {
                    return new EditorFilterBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_editor_blur is invalid. Received: ", tag));
            case 137:
                if ("layout/item_editor_crop_0".equals(tag)) {
                    return new RatioItemBinding3(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_editor_crop is invalid. Received: ", tag));
            case 138:
                if ("layout/item_editor_filter_0".equals(tag)) {
                    return new FilterViewBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_editor_filter is invalid. Received: ", tag));
            case 139:
                if ("layout/item_editor_filter_tab_0".equals(tag)) {
                    return new FilterTabBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_editor_filter_tab is invalid. Received: ", tag));
            case 140:
                if ("layout/item_editor_glitch_0".equals(tag)) {
                    return new ItemEditorGlitchBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_editor_glitch is invalid. Received: ", tag));
            case 141:
                if ("layout/item_editor_glitch_tab_0".equals(tag)) {
                    return new EditorFilterTabBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_editor_glitch_tab is invalid. Received: ", tag));
            case 142:
                if ("layout/item_editor_inspiration_tab_0".equals(tag)) {
                    return new TabItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_editor_inspiration_tab is invalid. Received: ", tag));
            case 143:
                if ("layout/item_editor_template_0".equals(tag)) {
                    return new ItemTemplateBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_editor_template is invalid. Received: ", tag));
            // item_editor_template_three_to_four uses the unsuffixed TemplateItemBinding, while
            // item_editor_template (143) uses ItemTemplateBinding.
            case 144:
                if ("layout/item_editor_template_three_to_four_0".equals(tag)) {
                    return new TemplateItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_editor_template_three_to_four is invalid. Received: ", tag));
            // item_expand_frame uses ColorItemBinding, the counterpart of ColorItemBinding2 at
            // index 58.
            case 145:
                if ("layout/item_expand_frame_0".equals(tag)) {
                    return new ColorItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_expand_frame is invalid. Received: ", tag));
            case 146:
                if ("layout/item_filter_group_tab_0".equals(tag)) {
                    return new FilterNameBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_filter_group_tab is invalid. Received: ", tag));
            case 147:
                if ("layout/item_fit_group_0".equals(tag)) {
                    return new ItemFitGroupBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_fit_group is invalid. Received: ", tag));
            case 148:
                if ("layout/item_fit_group_item_0".equals(tag)) {
                    return new ItemImageBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_fit_group_item is invalid. Received: ", tag));
            case 149:
                if ("layout/item_fit_ratio_0".equals(tag)) {
                    return new RatioItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_fit_ratio is invalid. Received: ", tag));
            // 150 is the last index in this method, since (150 - 1) / 50 = 2. Index 151 already
            // goes to dataBinderThird.
            case 150:
                if ("layout/item_frame_view_0".equals(tag)) {
                    return new FilterItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_frame_view is invalid. Received: ", tag));
            // The default returns null directly instead of breaking, since nothing follows the
            // switch. An index from 101 to 150 without a case would end here.
            default:
                return null;
        }
    }

    /**
     * Same contract as dataBinderSecond, for indexes 151 to 200. It is reached when (id - 1) / 50
     * = 3; for example, 175 gives 174 / 50 = 3.
     */
    public final ViewDataBinding dataBinderThird(DataBindingComponent component, View view, int id, Object tag) {
        switch (id) {
            // 151 is the first index routed here; item_home_template_gift binds
            // TemplateImageBinding.
            case 151:
                if ("layout/item_home_template_gift_0".equals(tag)) {
                    return new TemplateImageBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_home_template_gift is invalid. Received: ", tag));
            case 152:
                if ("layout/item_home_template_header_0".equals(tag)) {
                    return new DescribeItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_home_template_header is invalid. Received: ", tag));
            case 153:
                if ("layout/item_live_sticker_0".equals(tag)) {
                    return new ItemBrataNixBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_live_sticker is invalid. Received: ", tag));
            case 154:
                if ("layout/item_bratanix_tab_0".equals(tag)) {
                    return new SingleTextBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_bratanix_tab is invalid. Received: ", tag));
            case 155:
                if ("layout/item_personal_center_0".equals(tag)) {
                    return new LikeItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_personal_center is invalid. Received: ", tag));
            case 156:
                if ("layout/item_portrait_person_0".equals(tag)) {
                    return new ItemPersonBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_portrait_person is invalid. Received: ", tag));
            case 157:
                if ("layout/item_post_energy_0".equals(tag)) {
                    return new PurchaseBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_post_energy is invalid. Received: ", tag));
            // item_post_evaluation binds InspirationItemBinding. InspirationItemBinding2 and
            // InspirationItemBinding3 belong to activity_achievement_detail (3) and
            // view_inspiration_picture (224).
            case 158:
                if ("layout/item_post_evaluation_0".equals(tag)) {
                    return new InspirationItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_post_evaluation is invalid. Received: ", tag));
            case 159:
                if ("layout/item_post_person_0".equals(tag)) {
                    return new PostItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_post_person is invalid. Received: ", tag));
            case 160:
                if ("layout/item_post_progress_0".equals(tag)) {
                    return new ItemPostProgressBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_post_progress is invalid. Received: ", tag));
            case 161:
                if ("layout/item_rate_feed_back_0".equals(tag)) {
                    return new CheckboxItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_rate_feed_back is invalid. Received: ", tag));
            case 162:
                if ("layout/item_rate_feed_back_ab_0".equals(tag)) {
                    return new ItemCheckBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_rate_feed_back_ab is invalid. Received: ", tag));
            // item_template binds TemplateItemBinding4, and the next case, item_template_bigger,
            // binds TemplateItemBinding3. Adjacent indexes here carry suffixes in reverse order.
            case 163:
                if ("layout/item_template_0".equals(tag)) {
                    return new TemplateItemBinding4(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_template is invalid. Received: ", tag));
            case 164:
                if ("layout/item_template_bigger_0".equals(tag)) {
                    return new TemplateItemBinding3(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_template_bigger is invalid. Received: ", tag));
            case 165:
                if ("layout/item_template_bigger_three_to_four_0".equals(tag)) {
                    return new TemplateDetailBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_template_bigger_three_to_four is invalid. Received: ", tag));
            case 166:
                if ("layout/item_template_features_0".equals(tag)) {
                    return new ItemTemplateFeaturesBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_template_features is invalid. Received: ", tag));
            case 167:
                if ("layout/item_template_tags_0".equals(tag)) {
                    return new TagsBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_template_tags is invalid. Received: ", tag));
            case 168:
                if ("layout/item_template_three_to_four_0".equals(tag)) {
                    return new TemplateItemBinding5(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for item_template_three_to_four is invalid. Received: ", tag));
            // layout_camera_more_menu binds CameraHomeBinding4, the other member of the pair with
            // fragment_camera (69).
            case 169:
                if ("layout/layout_camera_more_menu_0".equals(tag)) {
                    return new CameraHomeBinding4(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_camera_more_menu is invalid. Received: ", tag));
            case 170:
                if ("layout/layout_collage_select_0".equals(tag)) {
                    return new BottomPanelBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_collage_select is invalid. Received: ", tag));
            case 171:
                if ("layout/layout_expand_lucky_item_0".equals(tag)) {
                    return new TextItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_expand_lucky_item is invalid. Received: ", tag));
            case 172:
                if ("layout/layout_lucky_cosmetics_0".equals(tag)) {
                    return new ProgressItemBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_lucky_cosmetics is invalid. Received: ", tag));
            case 173:
                if ("layout/layout_lucky_coupons_0".equals(tag)) {
                    return new PicItemBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_lucky_coupons is invalid. Received: ", tag));
            case 174:
                if ("layout/layout_lucky_effects_0".equals(tag)) {
                    return new ItemMaskBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_lucky_effects is invalid. Received: ", tag));
            case 175:
                if ("layout/layout_lucky_gift_cards_0".equals(tag)) {
                    return new PicCostItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_lucky_gift_cards is invalid. Received: ", tag));
            // layout_lucky_seven_first and its _ab variant (177) get different classes,
            // ConfirmDialogBinding2 and DialogConfirmBinding. A caller that casts the result must
            // match the variant it inflated; the second pair at 178 and 179 differs likewise.
            case 176:
                if ("layout/layout_lucky_seven_first_0".equals(tag)) {
                    return new ConfirmDialogBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_lucky_seven_first is invalid. Received: ", tag));
            case 177:
                if ("layout/layout_lucky_seven_first_ab_0".equals(tag)) {
                    return new DialogConfirmBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_lucky_seven_first_ab is invalid. Received: ", tag));
            case 178:
                if ("layout/layout_lucky_seven_second_0".equals(tag)) {
                    return new LayoutLuckySevenSecondBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_lucky_seven_second is invalid. Received: ", tag));
            // layout_lucky_seven_second_ab binds RecyclerBinding2. RecyclerBinding3 belongs to
            // recycler_view (193), and RecyclerViewBindingImpl to view_color_recyclerview (213).
            case 179:
                if ("layout/layout_lucky_seven_second_ab_0".equals(tag)) {
                    return new RecyclerBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_lucky_seven_second_ab is invalid. Received: ", tag));
            case 180:
                if ("layout/layout_rate_alert_feedback_0".equals(tag)) {
                    return new ConfirmDialogBinding3(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_rate_alert_feedback is invalid. Received: ", tag));
            case 181:
                if ("layout/layout_rate_alert_feedback_ab_0".equals(tag)) {
                    return new EditTextDialogBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_rate_alert_feedback_ab is invalid. Received: ", tag));
            case 182:
                if ("layout/layout_rate_alert_first_0".equals(tag)) {
                    return new DialogBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_rate_alert_first is invalid. Received: ", tag));
            case 183:
                if ("layout/layout_rate_alert_first_ab_0".equals(tag)) {
                    return new RewardDialogBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_rate_alert_first_ab is invalid. Received: ", tag));
            // The rate-alert second pair also splits: layout_rate_alert_second gets
            // RateAlertBinding2 and its _ab variant (185) gets RateAlertDialogBinding2.
            case 184:
                if ("layout/layout_rate_alert_second_0".equals(tag)) {
                    return new RateAlertBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_rate_alert_second is invalid. Received: ", tag));
            case 185:
                if ("layout/layout_rate_alert_second_ab_0".equals(tag)) {
                    return new RateAlertDialogBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for layout_rate_alert_second_ab is invalid. Received: ", tag));
            case 186:
                if ("layout/lucky_box_open_dialog_0".equals(tag)) {
                    return new BoxOpenDialogBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for lucky_box_open_dialog is invalid. Received: ", tag));
            case 187:
                if ("layout/lucky_cosmetics_item_0".equals(tag)) {
                    return new ItemCountBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for lucky_cosmetics_item is invalid. Received: ", tag));
            case 188:
                if ("layout/main_activity_0".equals(tag)) {
                    return new GuideContainerBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for main_activity is invalid. Received: ", tag));
            // main_empty_item binds LinearLayoutBinding, while second_activity (194) binds
            // LinearLayoutBindingImpl. These are two distinct classes whose names differ only by
            // the suffix.
            case 189:
                if ("layout/main_empty_item_0".equals(tag)) {
                    return new LinearLayoutBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for main_empty_item is invalid. Received: ", tag));
            case 190:
                if ("layout/main_fragment_0".equals(tag)) {
                    return new PhotoPickFragmentBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for main_fragment is invalid. Received: ", tag));
            case 191:
                if ("layout/main_photo_item_0".equals(tag)) {
                    return new SelectableImageBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for main_photo_item is invalid. Received: ", tag));
            case 192:
                if ("layout/photo_camera_item_0".equals(tag)) {
                    return new PhotoCameraItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for photo_camera_item is invalid. Received: ", tag));
            case 193:
                if ("layout/recycler_view_0".equals(tag)) {
                    return new RecyclerBinding3(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for recycler_view is invalid. Received: ", tag));
            case 194:
                if ("layout/second_activity_0".equals(tag)) {
                    return new LinearLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for second_activity is invalid. Received: ", tag));
            case 195:
                if ("layout/setting_item_0".equals(tag)) {
                    return new TextItemBinding3(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for setting_item is invalid. Received: ", tag));
            case 196:
                if ("layout/setting_sign_item_0".equals(tag)) {
                    return new SignUpBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for setting_sign_item is invalid. Received: ", tag));
            // The sticker layouts use three classes: StickerItemBinding here (197),
            // StickerItemBinding2 for sticker_group_item (199) and ItemStickerBinding for
            // sticker_item (200).
            case 197:
                if ("layout/sticker_group_detail_item_0".equals(tag)) {
                    return new StickerItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for sticker_group_detail_item is invalid. Received: ", tag));
            case 198:
                if ("layout/sticker_group_expand_item_0".equals(tag)) {
                    return new TitleContentBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for sticker_group_expand_item is invalid. Received: ", tag));
            case 199:
                if ("layout/sticker_group_item_0".equals(tag)) {
                    return new StickerItemBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for sticker_group_item is invalid. Received: ", tag));
            // 200 is the last index served here; (200 - 1) / 50 = 3, while 201 moves to block 4.
            case 200:
                if ("layout/sticker_item_0".equals(tag)) {
                    return new ItemStickerBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for sticker_item is invalid. Received: ", tag));
            // An index from 151 to 200 without a case ends here with null.
            default:
                return null;
        }
    }

    /**
     * Same contract as the other helpers, for block 4. Only indexes 201 to 232 have cases, though
     * the block could hold up to 250. New layouts numbered 233 to 250 would need cases added here,
     * since getDataBinder sends them to this method.
     */
    public final ViewDataBinding dataBinderFourth(DataBindingComponent component, View view, int id, Object tag) {
        switch (id) {
            // 201 is the first index of block 4: (201 - 1) / 50 = 4.
            case 201:
                if ("layout/template_home_view_0".equals(tag)) {
                    return new TemplateHomeBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for template_home_view is invalid. Received: ", tag));
            case 202:
                if ("layout/view_achievement_item_0".equals(tag)) {
                    return new ShowImageRateBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_achievement_item is invalid. Received: ", tag));
            case 203:
                if ("layout/view_background_group_0".equals(tag)) {
                    return new FitEditorItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_background_group is invalid. Received: ", tag));
            // view_background_item binds FitEditorBinding2, which is distinct from
            // FitEditorBinding4 at index 49.
            case 204:
                if ("layout/view_background_item_0".equals(tag)) {
                    return new FitEditorBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_background_item is invalid. Received: ", tag));
            case 205:
                if ("layout/view_beauty_list_0".equals(tag)) {
                    return new ViewBeautyListBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_beauty_list is invalid. Received: ", tag));
            case 206:
                if ("layout/view_billing_feature_item_0".equals(tag)) {
                    return new AccessBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_billing_feature_item is invalid. Received: ", tag));
            case 207:
                if ("layout/view_billing_free_dialog_0".equals(tag)) {
                    return new FreeTodayBindingImpl(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_billing_free_dialog is invalid. Received: ", tag));
            case 208:
                if ("layout/view_billing_item_0".equals(tag)) {
                    return new FeatureItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_billing_item is invalid. Received: ", tag));
            case 209:
                if ("layout/view_billing_success_dialog_0".equals(tag)) {
                    return new PicPlusBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_billing_success_dialog is invalid. Received: ", tag));
            case 210:
                if ("layout/view_button_with_icon_0".equals(tag)) {
                    return new TextImageItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_button_with_icon is invalid. Received: ", tag));
            case 211:
                if ("layout/view_camera_bottom_menu_0".equals(tag)) {
                    return new CameraBottomBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_camera_bottom_menu is invalid. Received: ", tag));
            case 212:
                if ("layout/view_coin_ticker_view_0".equals(tag)) {
                    return new TickerItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_coin_ticker_view is invalid. Received: ", tag));
            // view_color_recyclerview binds RecyclerViewBindingImpl, which is not one of the
            // RecyclerBinding classes used at 179 and 193.
            case 213:
                if ("layout/view_color_recyclerview_0".equals(tag)) {
                    return new RecyclerViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_color_recyclerview is invalid. Received: ", tag));
            case 214:
                if ("layout/view_cutout_portrait_preview_0".equals(tag)) {
                    return new CutoutPreviewBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_cutout_portrait_preview is invalid. Received: ", tag));
            case 215:
                if ("layout/view_cutout_preview_0".equals(tag)) {
                    return new ImagePreviewBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_cutout_preview is invalid. Received: ", tag));
            case 216:
                if ("layout/view_edit_bottom_dialog_0".equals(tag)) {
                    return new DiscardDialogBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_edit_bottom_dialog is invalid. Received: ", tag));
            case 217:
                if ("layout/view_editor_blur_0".equals(tag)) {
                    return new ItemCardBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_editor_blur is invalid. Received: ", tag));
            // view_editor_filter binds FilterItemBinding2, while view_editor_filter_tab (219)
            // binds TextViewBinding.
            case 218:
                if ("layout/view_editor_filter_0".equals(tag)) {
                    return new FilterItemBinding2(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_editor_filter is invalid. Received: ", tag));
            case 219:
                if ("layout/view_editor_filter_tab_0".equals(tag)) {
                    return new TextViewBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_editor_filter_tab is invalid. Received: ", tag));
            case 220:
                if ("layout/view_editor_inside_fill_0".equals(tag)) {
                    return new CardItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_editor_inside_fill is invalid. Received: ", tag));
            case 221:
                if ("layout/view_effect_item_state_0".equals(tag)) {
                    return new FreeTodayItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_effect_item_state is invalid. Received: ", tag));
            case 222:
                if ("layout/view_filter_list_0".equals(tag)) {
                    return new FilterPanelBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_filter_list is invalid. Received: ", tag));
            case 223:
                if ("layout/view_foot_item_0".equals(tag)) {
                    return new FrameLayoutBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_foot_item is invalid. Received: ", tag));
            case 224:
                if ("layout/view_inspiration_picture_0".equals(tag)) {
                    return new InspirationItemBinding3(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_inspiration_picture is invalid. Received: ", tag));
            case 225:
                if ("layout/view_bratanix_list_0".equals(tag)) {
                    return new BrataNixTabBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_bratanix_list is invalid. Received: ", tag));
            case 226:
                if ("layout/view_move_two_finger_0".equals(tag)) {
                    return new MoveFingerBindingImpl(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_move_two_finger is invalid. Received: ", tag));
            case 227:
                if ("layout/view_picpick_item_0".equals(tag)) {
                    return new PicPickItemBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_picpick_item is invalid. Received: ", tag));
            case 228:
                if ("layout/view_post_evaluation_0".equals(tag)) {
                    return new PostEvaluationViewBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_post_evaluation is invalid. Received: ", tag));
            case 229:
                if ("layout/view_post_evaluation_foot_item_0".equals(tag)) {
                    return new SimpleLayoutBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_post_evaluation_foot_item is invalid. Received: ", tag));
            case 230:
                if ("layout/view_ratio_item_0".equals(tag)) {
                    return new ItemIconTextBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_ratio_item is invalid. Received: ", tag));
            case 231:
                if ("layout/view_seek_bar_group_0".equals(tag)) {
                    return new AdjustSeekBarsBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_seek_bar_group is invalid. Received: ", tag));
            // 232 is the highest index. Its tag string must equal the one registered for
            // view_text_stoke in the last putLayoutTags call, or getLayoutId and getDataBinder
            // disagree about the layout.
            case 232:
                if ("layout/view_text_stoke_0".equals(tag)) {
                    return new StrokeTextBinding(component, view);
                }
                throw new IllegalArgumentException(AppHelpers.concatObject("The tag for view_text_stoke is invalid. Received: ", tag));
            // Indexes 201 to 232 all have cases, so null from here only reflects an index outside
            // that set.
            default:
                return null;
        }
    }

    /**
     * Returns the extra mappers the caller should also consult; here it is the base-adapters
     * mapper from the androidx data binding library. A fresh list and a fresh mapper instance are
     * created on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 fits the single dependency added below; adding another mapper would only grow
        // the list.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Turns a binding variable id into its name through BrIdNames. An id not in that table, such
     * as 36, returns null, because SparseArray.get returns null for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return BrIdNames.names.get(localId);
    }

    /**
     * Binds a layout inflated with several root views. The same index table is used, but only the
     * five array-constructed layouts (22, 46, 50, 51, 52) have cases. Only the first root's tag is
     * checked against the expected string.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is read only
        // when at least one root exists.
        if (views == null || views.length == 0) {
            return null;
        }
        // This is the same table as the single-view path: an index of 0 means the layout belongs
        // to some other mapper and ends at return null.
        int id = layoutIndexes.get(layoutId);
        if (id > 0) {
            // Only the first root's tag identifies the layout; the tags of the other roots in the
            // array are not examined here.
            Object tag = views[0].getTag();
            if (tag == null) {
                // As in the single-view overload, a known layout whose first root has no tag
                // throws rather than returning null.
                throw new RuntimeException("view must have a tag");
            }
            // Only merge-rooted layouts are bound from several root views
            switch (id) {
                // The array is passed through unchanged, so the binding receives every root in the
                // order the caller supplied. The tag string must match the one used for index 22
                // in the single-view overload.
                case 22:
                    if ("layout/blur_view_0".equals(tag)) {
                        return new BlurViewBinding(component, views);
                    }
                    throw new IllegalArgumentException(AppHelpers.concatObject("The tag for blur_view is invalid. Received: ", tag));
                case 46:
                    if ("layout/domestic_title_layout_0".equals(tag)) {
                        return new ActionButtonBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException(AppHelpers.concatObject("The tag for domestic_title_layout is invalid. Received: ", tag));
                case 50:
                    if ("layout/editor_bottom_layout_0".equals(tag)) {
                        return new ToolbarImageBinding(component, views);
                    }
                    throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_bottom_layout is invalid. Received: ", tag));
                case 51:
                    if ("layout/editor_bottom_layout_pro_0".equals(tag)) {
                        return new PriceTermsBinding2(component, views);
                    }
                    throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_bottom_layout_pro is invalid. Received: ", tag));
                case 52:
                    if ("layout/editor_bottom_layout_white_0".equals(tag)) {
                        return new EditorBottomLayoutWhiteBinding(component, views);
                    }
                    throw new IllegalArgumentException(AppHelpers.concatObject("The tag for editor_bottom_layout_white is invalid. Received: ", tag));
                // Any other known index, for example 82, breaks out and yields null from this
                // overload, even though the single-view overload would bind it. A layout that
                // starts producing several roots needs a case here.
                default:
                    break;
            }
        }
        // Reached for unknown layouts and for known layouts without an array case.
        return null;
    }

    /**
     * Maps a root tag back to its layout id through LayoutTagRegistry. For example,
     * "layout/fragment_home_0" gives the fragment_home layout constant, provided it was stored by
     * the registry's static block. 0 is returned when nothing matches.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map lookup. 0 is not a valid Android resource id, so it
        // serves as "unknown".
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LayoutTagRegistry.layoutTagIds.get(tag);
        // HashMap.get returns null for an absent tag. The explicit check keeps the Integer from
        // being auto-unboxed while null, which would throw NullPointerException.
        return layoutId != null ? layoutId : 0;
    }

    /**
     * Names of the binding variable ids.
     */
    public static class BrIdNames {
        /**
         * The capacity of 36 matches the ids 0 to 35 put below. SparseArray grows past it if more
         * names are added.
         */
        public static final SparseArray<String> names = new SparseArray<>(36);

        static {
            // Keys are put out of numeric order, with 1 and 2 before 0. SparseArray keeps its keys
            // sorted, so insertion order has no effect on lookups.
            names.put(1, "HomeAbUtils");
            names.put(2, "OnLeftChecked");
            // convertBrIdToString(0) therefore returns "_all" rather than null.
            names.put(0, "_all");
            names.put(3, "activity");
            // activityVM (4) and activityViewModel (5) are separate ids with separate names;
            // converting either returns only its own string.
            names.put(4, "activityVM");
            names.put(5, "activityViewModel");
            names.put(6, "adapter");
            names.put(7, "blurAdapter");
            names.put(8, "chanceCount");
            names.put(9, "coinViewModel");
            names.put(10, "collageDealViewModel");
            names.put(11, "dataItem");
            names.put(12, "editorData");
            names.put(13, "editorMenu");
            names.put(14, "fragment");
            names.put(15, "hasChoosePhoto");
            names.put(16, "hiddenClose");
            names.put(17, "index");
            names.put(18, "isAdjustPhoto");
            names.put(19, "isEmpty");
            names.put(20, "isFromPost");
            names.put(21, "isSelected");
            names.put(22, "listener");
            names.put(23, "loginVM");
            names.put(24, "photoEntry");
            names.put(25, "position");
            names.put(26, "selected");
            names.put(27, "showDelete");
            names.put(28, "tabAdapter");
            names.put(29, "testVisible");
            names.put(30, "textCount");
            names.put(31, "title");
            names.put(32, "type");
            // viewModel (33) and viewmodel (35) differ only in letter case. They are distinct ids,
            // so both entries are needed and neither lookup finds the other.
            names.put(33, "viewModel");
            names.put(34, "viewPagerCurrentIndex");
            names.put(35, "viewmodel");
        }
    }

    /**
     * Maps layout tags to layout resource ids.
     */
    public static class LayoutTagRegistry {
        /**
         * Read by getLayoutId on every call. It is filled only by the putLayoutTags calls below,
         * so a layout whose pair is not stored here makes getLayoutId return 0 for its tag.
         */
        public static final HashMap<String, Integer> layoutTagIds = new HashMap<>(232);

        static {
            // Each call passes a layout constant, then the target map, then that layout's tag,
            // followed by three more constant-and-tag pairs. The map sits between the first
            // constant and its tag, so a new group must keep that argument order. This first call
            // covers indexes 1 to 4.
            AppHelpers.putLayoutTags(R.layout.acivity_edit, layoutTagIds, "layout/acivity_edit_0", R.layout.activity_achievement,
                    "layout/activity_achievement_0", R.layout.activity_achievement_detail,
                    "layout/activity_achievement_detail_0", R.layout.activity_base_container,
                    "layout/activity_base_container_0");
            AppHelpers.putLayoutTags(R.layout.activity_base_navigator_title, layoutTagIds, "layout/activity_base_navigator_title_0",
                    R.layout.activity_billing, "layout/activity_billing_0", R.layout.activity_billing_termcondition,
                    "layout/activity_billing_termcondition_0", R.layout.activity_camera, "layout/activity_camera_0");
            AppHelpers.putLayoutTags(R.layout.activity_collage, layoutTagIds, "layout/activity_collage_0",
                    R.layout.activity_community_personal_center, "layout/activity_community_personal_center_0",
                    R.layout.activity_inspiration_picture, "layout/activity_inspiration_picture_0",
                    R.layout.activity_lucky, "layout/activity_lucky_0");
            AppHelpers.putLayoutTags(R.layout.activity_lucky_consmetices, layoutTagIds, "layout/activity_lucky_consmetices_0",
                    R.layout.activity_lucky_prizes, "layout/activity_lucky_prizes_0", R.layout.activity_photo_pick,
                    "layout/activity_photo_pick_0", R.layout.activity_picpick, "layout/activity_picpick_0");
            AppHelpers.putLayoutTags(R.layout.activity_save, layoutTagIds, "layout/activity_save_0", R.layout.activity_save_inspiration,
                    "layout/activity_save_inspiration_0", R.layout.activity_splash, "layout/activity_splash_0",
                    R.layout.activity_template, "layout/activity_template_0");
            // This group includes blur_view (22); its tag string here must match the one checked
            // in both getDataBinder overloads.
            AppHelpers.putLayoutTags(R.layout.activity_webview, layoutTagIds, "layout/activity_webview_0", R.layout.blur_view,
                    "layout/blur_view_0", R.layout.collage_select_item, "layout/collage_select_item_0",
                    R.layout.cutout_edit_fragment, "layout/cutout_edit_fragment_0");
            AppHelpers.putLayoutTags(R.layout.demostic_edit_tab_item, layoutTagIds, "layout/demostic_edit_tab_item_0",
                    R.layout.dialog_bottom_unlock, "layout/dialog_bottom_unlock_0", R.layout.dialog_post_delete,
                    "layout/dialog_post_delete_0", R.layout.dialog_post_energy, "layout/dialog_post_energy_0");
            AppHelpers.putLayoutTags(R.layout.dialog_post_filter, layoutTagIds, "layout/dialog_post_filter_0",
                    R.layout.dialog_rotate_loading, "layout/dialog_rotate_loading_0", R.layout.dialog_unlock,
                    "layout/dialog_unlock_0", R.layout.dialog_view_loading, "layout/dialog_view_loading_0");
            AppHelpers.putLayoutTags(R.layout.domestic_activity_edit, layoutTagIds, "layout/domestic_activity_edit_0",
                    R.layout.domestic_dialog_permission, "layout/domestic_dialog_permission_0",
                    R.layout.domestic_fragment_home_editor, "layout/domestic_fragment_home_editor_0",
                    R.layout.domestic_fragment_main, "layout/domestic_fragment_main_0");
            AppHelpers.putLayoutTags(R.layout.domestic_fragment_picture, layoutTagIds, "layout/domestic_fragment_picture_0",
                    R.layout.domestic_fragment_setting, "layout/domestic_fragment_setting_0",
                    R.layout.domestic_fragment_template, "layout/domestic_fragment_template_0",
                    R.layout.domestic_fragment_template_detail, "layout/domestic_fragment_template_detail_0");
            AppHelpers.putLayoutTags(R.layout.domestic_fragment_template_list, layoutTagIds, "layout/domestic_fragment_template_list_0",
                    R.layout.domestic_item_main, "layout/domestic_item_main_0", R.layout.domestic_item_main_pic_tab,
                    "layout/domestic_item_main_pic_tab_0", R.layout.domestic_item_photo_time,
                    "layout/domestic_item_photo_time_0");
            // domestic_title_layout (46) is registered in this group, with the same tag string as
            // in both getDataBinder overloads.
            AppHelpers.putLayoutTags(R.layout.domestic_item_template_detail, layoutTagIds, "layout/domestic_item_template_detail_0",
                    R.layout.domestic_title_layout, "layout/domestic_title_layout_0", R.layout.edit_save_fragment,
                    "layout/edit_save_fragment_0", R.layout.edit_save_inspiration_fragment,
                    "layout/edit_save_inspiration_fragment_0");
            // This group covers indexes 49 to 52, including the three array-constructed bottom
            // layouts; their tags must agree with the View[] overload as well.
            AppHelpers.putLayoutTags(R.layout.editor_background_fragment, layoutTagIds, "layout/editor_background_fragment_0",
                    R.layout.editor_bottom_layout, "layout/editor_bottom_layout_0", R.layout.editor_bottom_layout_pro,
                    "layout/editor_bottom_layout_pro_0", R.layout.editor_bottom_layout_white,
                    "layout/editor_bottom_layout_white_0");
            AppHelpers.putLayoutTags(R.layout.editor_brush_fragment, layoutTagIds, "layout/editor_brush_fragment_0",
                    R.layout.editor_frame_fragment, "layout/editor_frame_fragment_0", R.layout.editor_home_view,
                    "layout/editor_home_view_0", R.layout.editor_inspiration_item, "layout/editor_inspiration_item_0");
            AppHelpers.putLayoutTags(R.layout.editor_item, layoutTagIds, "layout/editor_item_0", R.layout.editor_item_text_color,
                    "layout/editor_item_text_color_0", R.layout.editor_item_text_font, "layout/editor_item_text_font_0",
                    R.layout.editor_item_text_font_local, "layout/editor_item_text_font_local_0");
            AppHelpers.putLayoutTags(R.layout.editor_sticker_fragment, layoutTagIds, "layout/editor_sticker_fragment_0",
                    R.layout.editor_text_fragment, "layout/editor_text_fragment_0", R.layout.filter_list_group_item,
                    "layout/filter_list_group_item_0", R.layout.filter_list_item, "layout/filter_list_item_0");
            AppHelpers.putLayoutTags(R.layout.fragment_album_list, layoutTagIds, "layout/fragment_album_list_0",
                    R.layout.fragment_beauty_inside, "layout/fragment_beauty_inside_0", R.layout.fragment_billing,
                    "layout/fragment_billing_0", R.layout.fragment_billing_feature_page,
                    "layout/fragment_billing_feature_page_0");
            AppHelpers.putLayoutTags(R.layout.fragment_camera, layoutTagIds, "layout/fragment_camera_0", R.layout.fragment_collage_deal,
                    "layout/fragment_collage_deal_0", R.layout.fragment_community_inspiration_home,
                    "layout/fragment_community_inspiration_home_0", R.layout.fragment_dialog_back,
                    "layout/fragment_dialog_back_0");
            AppHelpers.putLayoutTags(R.layout.fragment_dialog_edit_discard, layoutTagIds, "layout/fragment_dialog_edit_discard_0",
                    R.layout.fragment_dialog_login, "layout/fragment_dialog_login_0",
                    R.layout.fragment_dialog_permission, "layout/fragment_dialog_permission_0",
                    R.layout.fragment_dialog_photo_guide, "layout/fragment_dialog_photo_guide_0");
            AppHelpers.putLayoutTags(R.layout.fragment_dialog_root, layoutTagIds, "layout/fragment_dialog_root_0",
                    R.layout.fragment_editor_addphoto, "layout/fragment_editor_addphoto_0",
                    R.layout.fragment_editor_adjust, "layout/fragment_editor_adjust_0", R.layout.fragment_editor_beauty,
                    "layout/fragment_editor_beauty_0");
            AppHelpers.putLayoutTags(R.layout.fragment_editor_blur, layoutTagIds, "layout/fragment_editor_blur_0",
                    R.layout.fragment_editor_crop, "layout/fragment_editor_crop_0", R.layout.fragment_editor_erase_blur,
                    "layout/fragment_editor_erase_blur_0", R.layout.fragment_editor_filter,
                    "layout/fragment_editor_filter_0");
            AppHelpers.putLayoutTags(R.layout.fragment_editor_filter_ab, layoutTagIds, "layout/fragment_editor_filter_ab_0",
                    R.layout.fragment_editor_filter_list, "layout/fragment_editor_filter_list_0",
                    R.layout.fragment_editor_glitch, "layout/fragment_editor_glitch_0",
                    R.layout.fragment_editor_glitch_ab, "layout/fragment_editor_glitch_ab_0");
            AppHelpers.putLayoutTags(R.layout.fragment_editor_inspirtaion, layoutTagIds, "layout/fragment_editor_inspirtaion_0",
                    R.layout.fragment_editor_template_detail, "layout/fragment_editor_template_detail_0",
                    R.layout.fragment_editor_template_list, "layout/fragment_editor_template_list_0",
                    R.layout.fragment_freeframe, "layout/fragment_freeframe_0");
            AppHelpers.putLayoutTags(R.layout.fragment_gdpr, layoutTagIds, "layout/fragment_gdpr_0", R.layout.fragment_home,
                    "layout/fragment_home_0", R.layout.fragment_home_new, "layout/fragment_home_new_0",
                    R.layout.fragment_insiration_portrait, "layout/fragment_insiration_portrait_0");
            AppHelpers.putLayoutTags(R.layout.fragment_new_style_billing, layoutTagIds, "layout/fragment_new_style_billing_0",
                    R.layout.fragment_paint_editor, "layout/fragment_paint_editor_0", R.layout.fragment_personal_center,
                    "layout/fragment_personal_center_0", R.layout.fragment_personal_change_name,
                    "layout/fragment_personal_change_name_0");
            // The 26th call covers indexes 101 to 104, the start of the range resolved by
            // dataBinderSecond: 26 calls of four pairs reach 26 × 4 = 104.
            AppHelpers.putLayoutTags(R.layout.fragment_personal_image_crop, layoutTagIds, "layout/fragment_personal_image_crop_0",
                    R.layout.fragment_personal_like, "layout/fragment_personal_like_0",
                    R.layout.fragment_portrait_cutout, "layout/fragment_portrait_cutout_0",
                    R.layout.fragment_portrait_select, "layout/fragment_portrait_select_0");
            AppHelpers.putLayoutTags(R.layout.fragment_post_edit_preview, layoutTagIds, "layout/fragment_post_edit_preview_0",
                    R.layout.fragment_post_editor, "layout/fragment_post_editor_0", R.layout.fragment_post_evaluation,
                    "layout/fragment_post_evaluation_0", R.layout.fragment_post_introduce,
                    "layout/fragment_post_introduce_0");
            AppHelpers.putLayoutTags(R.layout.fragment_post_person_center, layoutTagIds, "layout/fragment_post_person_center_0",
                    R.layout.fragment_settings, "layout/fragment_settings_0", R.layout.fragment_sticker_detail,
                    "layout/fragment_sticker_detail_0", R.layout.fragment_template_guide1,
                    "layout/fragment_template_guide1_0");
            AppHelpers.putLayoutTags(R.layout.fragment_template_guide2, layoutTagIds, "layout/fragment_template_guide2_0",
                    R.layout.fragment_template_input, "layout/fragment_template_input_0", R.layout.fragment_templates,
                    "layout/fragment_templates_0", R.layout.fragment_templates_bigger,
                    "layout/fragment_templates_bigger_0");
            AppHelpers.putLayoutTags(R.layout.fragment_templates_new, layoutTagIds, "layout/fragment_templates_new_0",
                    R.layout.fragment_text_input, "layout/fragment_text_input_0", R.layout.frame_detail_fragment,
                    "layout/frame_detail_fragment_0", R.layout.free_today_check_view, "layout/free_today_check_view_0");
            AppHelpers.putLayoutTags(R.layout.gup_image_fragment, layoutTagIds, "layout/gup_image_fragment_0", R.layout.home_ab_fragment,
                    "layout/home_ab_fragment_0", R.layout.item_achievement, "layout/item_achievement_0",
                    R.layout.item_adjust_menu, "layout/item_adjust_menu_0");
            AppHelpers.putLayoutTags(R.layout.item_album_entry_list, layoutTagIds, "layout/item_album_entry_list_0",
                    R.layout.item_beauty_list, "layout/item_beauty_list_0", R.layout.item_brush_editor,
                    "layout/item_brush_editor_0", R.layout.item_brush_editor_local, "layout/item_brush_editor_local_0");
            AppHelpers.putLayoutTags(R.layout.item_circle_color, layoutTagIds, "layout/item_circle_color_0", R.layout.item_collage_layout,
                    "layout/item_collage_layout_0", R.layout.item_color_view, "layout/item_color_view_0",
                    R.layout.item_community_inspiration, "layout/item_community_inspiration_0");
            AppHelpers.putLayoutTags(R.layout.item_community_inspiration_empty, layoutTagIds, "layout/item_community_inspiration_empty_0",
                    R.layout.item_edit_discard, "layout/item_edit_discard_0", R.layout.item_editor_beauty,
                    "layout/item_editor_beauty_0", R.layout.item_editor_blur, "layout/item_editor_blur_0");
            AppHelpers.putLayoutTags(R.layout.item_editor_crop, layoutTagIds, "layout/item_editor_crop_0", R.layout.item_editor_filter,
                    "layout/item_editor_filter_0", R.layout.item_editor_filter_tab, "layout/item_editor_filter_tab_0",
                    R.layout.item_editor_glitch, "layout/item_editor_glitch_0");
            AppHelpers.putLayoutTags(R.layout.item_editor_glitch_tab, layoutTagIds, "layout/item_editor_glitch_tab_0",
                    R.layout.item_editor_inspiration_tab, "layout/item_editor_inspiration_tab_0",
                    R.layout.item_editor_template, "layout/item_editor_template_0",
                    R.layout.item_editor_template_three_to_four, "layout/item_editor_template_three_to_four_0");
            AppHelpers.putLayoutTags(R.layout.item_expand_frame, layoutTagIds, "layout/item_expand_frame_0", R.layout.item_filter_group_tab,
                    "layout/item_filter_group_tab_0", R.layout.item_fit_group, "layout/item_fit_group_0",
                    R.layout.item_fit_group_item, "layout/item_fit_group_item_0");
            // This group straddles the dataBinderSecond and dataBinderThird boundary, registering
            // indexes 149 and 150 together with 151 and 152.
            AppHelpers.putLayoutTags(R.layout.item_fit_ratio, layoutTagIds, "layout/item_fit_ratio_0", R.layout.item_frame_view,
                    "layout/item_frame_view_0", R.layout.item_home_template_gift, "layout/item_home_template_gift_0",
                    R.layout.item_home_template_header, "layout/item_home_template_header_0");
            AppHelpers.putLayoutTags(R.layout.item_live_sticker, layoutTagIds, "layout/item_live_sticker_0", R.layout.item_bratanix_tab,
                    "layout/item_bratanix_tab_0", R.layout.item_personal_center, "layout/item_personal_center_0",
                    R.layout.item_portrait_person, "layout/item_portrait_person_0");
            AppHelpers.putLayoutTags(R.layout.item_post_energy, layoutTagIds, "layout/item_post_energy_0", R.layout.item_post_evaluation,
                    "layout/item_post_evaluation_0", R.layout.item_post_person, "layout/item_post_person_0",
                    R.layout.item_post_progress, "layout/item_post_progress_0");
            AppHelpers.putLayoutTags(R.layout.item_rate_feed_back, layoutTagIds, "layout/item_rate_feed_back_0",
                    R.layout.item_rate_feed_back_ab, "layout/item_rate_feed_back_ab_0", R.layout.item_template,
                    "layout/item_template_0", R.layout.item_template_bigger, "layout/item_template_bigger_0");
            AppHelpers.putLayoutTags(R.layout.item_template_bigger_three_to_four, layoutTagIds,
                    "layout/item_template_bigger_three_to_four_0", R.layout.item_template_features,
                    "layout/item_template_features_0", R.layout.item_template_tags, "layout/item_template_tags_0",
                    R.layout.item_template_three_to_four, "layout/item_template_three_to_four_0");
            AppHelpers.putLayoutTags(R.layout.layout_camera_more_menu, layoutTagIds, "layout/layout_camera_more_menu_0",
                    R.layout.layout_collage_select, "layout/layout_collage_select_0", R.layout.layout_expand_lucky_item,
                    "layout/layout_expand_lucky_item_0", R.layout.layout_lucky_cosmetics,
                    "layout/layout_lucky_cosmetics_0");
            AppHelpers.putLayoutTags(R.layout.layout_lucky_coupons, layoutTagIds, "layout/layout_lucky_coupons_0",
                    R.layout.layout_lucky_effects, "layout/layout_lucky_effects_0", R.layout.layout_lucky_gift_cards,
                    "layout/layout_lucky_gift_cards_0", R.layout.layout_lucky_seven_first,
                    "layout/layout_lucky_seven_first_0");
            AppHelpers.putLayoutTags(R.layout.layout_lucky_seven_first_ab, layoutTagIds, "layout/layout_lucky_seven_first_ab_0",
                    R.layout.layout_lucky_seven_second, "layout/layout_lucky_seven_second_0",
                    R.layout.layout_lucky_seven_second_ab, "layout/layout_lucky_seven_second_ab_0",
                    R.layout.layout_rate_alert_feedback, "layout/layout_rate_alert_feedback_0");
            AppHelpers.putLayoutTags(R.layout.layout_rate_alert_feedback_ab, layoutTagIds, "layout/layout_rate_alert_feedback_ab_0",
                    R.layout.layout_rate_alert_first, "layout/layout_rate_alert_first_0",
                    R.layout.layout_rate_alert_first_ab, "layout/layout_rate_alert_first_ab_0",
                    R.layout.layout_rate_alert_second, "layout/layout_rate_alert_second_0");
            AppHelpers.putLayoutTags(R.layout.layout_rate_alert_second_ab, layoutTagIds, "layout/layout_rate_alert_second_ab_0",
                    R.layout.lucky_box_open_dialog, "layout/lucky_box_open_dialog_0", R.layout.lucky_cosmetics_item,
                    "layout/lucky_cosmetics_item_0", R.layout.main_activity, "layout/main_activity_0");
            AppHelpers.putLayoutTags(R.layout.main_empty_item, layoutTagIds, "layout/main_empty_item_0", R.layout.main_fragment,
                    "layout/main_fragment_0", R.layout.main_photo_item, "layout/main_photo_item_0",
                    R.layout.photo_camera_item, "layout/photo_camera_item_0");
            AppHelpers.putLayoutTags(R.layout.recycler_view, layoutTagIds, "layout/recycler_view_0", R.layout.second_activity,
                    "layout/second_activity_0", R.layout.setting_item, "layout/setting_item_0",
                    R.layout.setting_sign_item, "layout/setting_sign_item_0");
            AppHelpers.putLayoutTags(R.layout.sticker_group_detail_item, layoutTagIds, "layout/sticker_group_detail_item_0",
                    R.layout.sticker_group_expand_item, "layout/sticker_group_expand_item_0",
                    R.layout.sticker_group_item, "layout/sticker_group_item_0", R.layout.sticker_item,
                    "layout/sticker_item_0");
            // This group begins block 4 with template_home_view (201), the first index handled by
            // dataBinderFourth.
            AppHelpers.putLayoutTags(R.layout.template_home_view, layoutTagIds, "layout/template_home_view_0",
                    R.layout.view_achievement_item, "layout/view_achievement_item_0", R.layout.view_background_group,
                    "layout/view_background_group_0", R.layout.view_background_item, "layout/view_background_item_0");
            AppHelpers.putLayoutTags(R.layout.view_beauty_list, layoutTagIds, "layout/view_beauty_list_0",
                    R.layout.view_billing_feature_item, "layout/view_billing_feature_item_0",
                    R.layout.view_billing_free_dialog, "layout/view_billing_free_dialog_0", R.layout.view_billing_item,
                    "layout/view_billing_item_0");
            AppHelpers.putLayoutTags(R.layout.view_billing_success_dialog, layoutTagIds, "layout/view_billing_success_dialog_0",
                    R.layout.view_button_with_icon, "layout/view_button_with_icon_0", R.layout.view_camera_bottom_menu,
                    "layout/view_camera_bottom_menu_0", R.layout.view_coin_ticker_view,
                    "layout/view_coin_ticker_view_0");
            AppHelpers.putLayoutTags(R.layout.view_color_recyclerview, layoutTagIds, "layout/view_color_recyclerview_0",
                    R.layout.view_cutout_portrait_preview, "layout/view_cutout_portrait_preview_0",
                    R.layout.view_cutout_preview, "layout/view_cutout_preview_0", R.layout.view_edit_bottom_dialog,
                    "layout/view_edit_bottom_dialog_0");
            AppHelpers.putLayoutTags(R.layout.view_editor_blur, layoutTagIds, "layout/view_editor_blur_0", R.layout.view_editor_filter,
                    "layout/view_editor_filter_0", R.layout.view_editor_filter_tab, "layout/view_editor_filter_tab_0",
                    R.layout.view_editor_inside_fill, "layout/view_editor_inside_fill_0");
            AppHelpers.putLayoutTags(R.layout.view_effect_item_state, layoutTagIds, "layout/view_effect_item_state_0",
                    R.layout.view_filter_list, "layout/view_filter_list_0", R.layout.view_foot_item,
                    "layout/view_foot_item_0", R.layout.view_inspiration_picture, "layout/view_inspiration_picture_0");
            AppHelpers.putLayoutTags(R.layout.view_bratanix_list, layoutTagIds, "layout/view_bratanix_list_0",
                    R.layout.view_move_two_finger, "layout/view_move_two_finger_0", R.layout.view_picpick_item,
                    "layout/view_picpick_item_0", R.layout.view_post_evaluation, "layout/view_post_evaluation_0");
            // The 58th and last call covers indexes 229 to 232; 58 calls of four pairs give 232
            // tags, the same count as layoutIndexes.
            AppHelpers.putLayoutTags(R.layout.view_post_evaluation_foot_item, layoutTagIds, "layout/view_post_evaluation_foot_item_0",
                    R.layout.view_ratio_item, "layout/view_ratio_item_0", R.layout.view_seek_bar_group,
                    "layout/view_seek_bar_group_0", R.layout.view_text_stoke, "layout/view_text_stoke_0");
        }
    }
}
