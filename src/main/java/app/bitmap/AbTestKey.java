/*
 * Names the experiments in the remote "ABTest" map. AbTestHelper looks them up by value, not by
 * constant name, so Firstopen_Subscribe reads "Firstopen_Subscription" and NewProPriceTest reads
 * its bracketed string exactly as written.
 */
package app.bitmap;

import org.jetbrains.annotations.NotNull;

public enum AbTestKey {

    TopicIDFeatureListTest("FeatureListTest"),
    TopicIDTextImproveSecond("Text_improve_second"),
    TopicIDCommunityTest("community_test"),
    NewProPriceTest("[New_Pro_Price_Test]"),
    AllNewProPriceTest("All_New_Pro_Price_Test"),
    IsProFloatShow("Is_Pro_Float_Show"),
    HomeSearchTest("Home_Search_Test"),
    Edit_Resolution_Test("Edit_Resolution_Test"),
    Subscribe_Trial_Test("Subscribe_Trial_Test"),
    Firstopen_Subscribe("Firstopen_Subscription"),
    Template_Native_Test("Template_Native_Test"),
    Template_Rewardvideo_Test("Template_Rewardvideo_Test");


    @NotNull
    public final String value;

    AbTestKey(String value) {
        this.value = value;
    }
}
