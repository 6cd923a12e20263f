/*
 * Holds one waterfall strategy and merges its concise waterfall (tier order, parallel count,
 * per-vendor ecpm and weight) with its detailed waterfall (full vendor objects) into one content
 * array of tiers. The constructor runs merge once, and isMerged calls it again. merge only works
 * in STATE_INIT, so once it has run the state stays STATE_MERGED or STATE_MERGING_FAILED unless
 * state is reset. findVendor pairs each concise vendor with a not-yet-used detailed entry of the
 * same vendor-and-format key and identical id list, taken from a lazily built VendorTiers. isValid
 * and isStale decide whether StrategyCache keeps or persists it.
 */
package app.ad.strategy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.tracking.event.Logger;
import app.helpers.AppHelpers;

public class WaterfallStrategy {
	public int strategyId;
	public long strategyTs; /// timestamp
	public JSONArray conciseWaterfall;
	
	public long detailedTs; /// timestamp
	public JSONArray detailedWaterfall;
	
	/**
	 * Merged tier array; when already non-empty at construction, as when loaded from cache, merge
	 * accepts it without recomputing.
	 */
	public JSONArray content;
	
	public int state;
	
	protected static final int STATE_INIT = 0;
	public static final int STATE_MERGED = 1;
	protected static final int STATE_MERGING_FAILED = 2;
	
	public VendorTiers tiers;
	public boolean isServerBidding;
	
	public WaterfallStrategy(int strategyId, long strategyTs,
			JSONArray conciseWaterfall, long detailedTs,
			JSONArray detailedWaterfall, JSONArray content) {
		this.detailedTs = detailedTs;
		this.strategyId = strategyId;
		this.strategyTs = strategyTs;
		this.conciseWaterfall = conciseWaterfall;
		this.detailedWaterfall = detailedWaterfall;
		this.content = content;
		this.state = STATE_INIT;
		tiers = null;
		
		merge();
	}
	
	/* merge tier waterfall summary and it's detailed parameters */
	public final void merge() {
		// Setting the failed state first means every early return or caught exception below leaves
		// STATE_MERGING_FAILED.
		if (state != STATE_INIT) return;
		state = STATE_MERGING_FAILED;
		if (strategyId < 0) {
			return;
		}
		if (content != null && content.length() > 0) {
			state = STATE_MERGED;
			return;
		}
		if (conciseWaterfall != null && detailedWaterfall != null) {
			/// merge
			if (conciseWaterfall == null || detailedWaterfall == null)
				return;
			
			ArrayList<JSONObject> mergedTiers = new ArrayList<>();
			
			// A JSON exception in any tier stops the remaining tiers, but tiers already merged are
			// kept.
			bkLoop: {
				for (int i = 0; i < conciseWaterfall.length(); i++) {
					if (conciseWaterfall.isNull(i))
						continue;
					JSONObject conciseTier = conciseWaterfall.optJSONObject(i);
					if (conciseTier != null) {
						JSONObject curTier = new JSONObject();
						try {
							/* fill priority */
							int priority = conciseTier.optInt("priority", -1);
							// A priority of -1 is treated as absent and not copied.
							if (priority != -1) curTier.put("priority", priority);
							
							/* fill parallel count of this tier */
							int pcCount = conciseTier.optInt("pc", -1); /** shortKey "pc" */
							// The short key "pc" is written out as "parallelCount".
							if (pcCount != -1) curTier.put("parallelCount", pcCount);
							
							/* fill vendors of this tier */
							JSONArray cVendors = conciseTier.optJSONArray("vendorIds");
							// Tiers without vendors are skipped rather than emitted empty.
							if (cVendors == null || cVendors.length() == 0)
								continue;
							
							ArrayList<JSONObject> ivVendors = new ArrayList<>();
							for (int j = 0; j < cVendors.length(); j++) {
								JSONObject conciseVendor = cVendors.optJSONObject(j);
								if (conciseVendor != null) {
									VendorTiers.VendorEntry matchedVendor = findVendor(conciseVendor); /// find vendor
									if (matchedVendor == null) /// no matched vendor found, ignore it.
										continue;
									
									// Marking the entry used makes a second concise vendor with
									// the same key and ids match the next such entry instead.
									matchedVendor.used = true;
									
									// detailedVendor is the detailed waterfall's own object, so the keys added
									// below also show up in detailedWaterfall.
									JSONObject detailedVendor = matchedVendor.json;
									
									/** fill ecpm into merged vendor */
									double ecpm = conciseVendor.optDouble("ecpm", -1);
									// A missing or negative ecpm leaves any existing ecpm on detailedVendor
									// untouched.
									if (ecpm >= 0) {
										// For example ecpm 1.5 writes {"ecpm":{"others":1.5}}.
										JSONObject ecpmInfo = new JSONObject();
										ecpmInfo.put("others", ecpm);
										detailedVendor.put("ecpm", ecpmInfo);
									}
									
									/** fill weight into merged vendor as cpmInfo */
									int networkPercentage = conciseVendor.optInt("weight", 0);
									JSONObject cpmInfoObj = new JSONObject();
									cpmInfoObj.put("others", networkPercentage);
									detailedVendor.put("cpmInfo", cpmInfoObj);
									
									ivVendors.add(detailedVendor);
								}
							} /// end merge vendors
							// Tiers where no vendor matched are dropped.
							if (ivVendors.size() > 0) { /// tier not empty, add to merged tiers
								curTier.put("vendorIds", new JSONArray(ivVendors));
								mergedTiers.add(curTier);
							}
						} catch (Exception e) {
							break bkLoop;
						}
					}
				}
			} // end bkLoop
			
			// If nothing merged, content stays null and state stays STATE_MERGING_FAILED.
			if (mergedTiers.size() > 0) /// merge success
				content = new JSONArray(mergedTiers);
		}
		if (content == null || content.length() == 0) {
			/// merge failed;
			Logger.logAd("ge-strategy merge failed");
		} else {
			state = STATE_MERGED;
		}
	}
	
	public boolean isStale() {
		boolean hwt = (detailedTs != 0 && strategyTs != 0 && strategyId != 0);
		// True for any server-bidding strategy, or when id and both timestamps are nonzero but
		// conciseWaterfall is null or empty.
		return (hwt && !(conciseWaterfall != null && conciseWaterfall.length() > 0)) ||
				isServerBidding;
	}
	
	public boolean isValid() {
		boolean hwt = (detailedTs != 0 && strategyTs != 0 && strategyId != 0);
		
		// Example: detailedTs 5, strategyTs 7, strategyId 3 and an empty conciseWaterfall make it
		// stale, so it is valid without merging.
		if (isStale()) {
			return hwt;
		}
		return hwt && isMerged();
	}
	
	public boolean isMerged() {
		// May trigger merge, so the first call can change state.
		merge();
		return state == STATE_MERGED;
	}
	
	/** find the unused entry of detailedWaterfall matching a vendor of conciseWaterfall */
	public final VendorTiers.VendorEntry findVendor(JSONObject vendor) {
		// Built once from detailedWaterfall on the first lookup and reused, which keeps the used
		// flags across calls.
		if (tiers == null) {
			tiers = new VendorTiers(detailedWaterfall);
		}
		
		String vendorName = vendor.optString("vendor");
		int type = vendor.optInt("adformat", -1);
		String adType = "unknown";
		
		boolean dirReady = StrategyCache.cacheDirReady;
		
		// adformat codes 1 to 5 map to format names; any other value, including a missing one,
		// gives "unknown".
		switch (type) {
		case 1:
			adType = "banner";
			break;
		case 2:
			adType = "interstitial";
			break;
		case 3:
			adType = "native";
			break;
		case 4:
			adType = "splash";
			break;
		case 5:
			adType = "rewardedvideo";
			break;
		default:
			adType = "unknown";
			break;
		}
		// The key joins the lowercased vendor name and the format name, and is compared with each
		// entry's lowercased "adType".
		adType = AppHelpers.concatStrings(vendorName.toLowerCase(), adType);
		for (int i = 0; i < tiers.groups.size(); i++) {
			VendorTiers.TierGroup group = tiers.groups.get(i);
			for (int j = 0; j < group.vendors.size(); j++) {
				VendorTiers.VendorEntry entry = group.vendors.get(j);
				if (!entry.used && adType.equals(entry.adType)) {
					JSONArray ids = vendor.optJSONArray("id");
					ArrayList<String> baseIds = entry.ids;
					// The id lists must have equal length. The entry is returned only when every
					// position holds equal strings.
					if (ids != null && baseIds != null && ids.length() == baseIds.size()) {
						// Starting from the list size means two empty id lists never match.
						boolean same = baseIds.size() > 0;
						for (int k = 0; k < baseIds.size(); k++) {
							if (!ids.optString(k).equals(baseIds.get(k))) {
								same = false;
								break;
							}
						}
						if (same)
							return entry;
					}
				}
			}
		}
		return null;
	}
	
	/** tiers of vendor entries parsed from the detailed waterfall */
	public class VendorTiers {
		public ArrayList<TierGroup> groups;
		
		/**
		 * Tiers that are not objects or lack "vendorIds" are skipped, so group positions need not
		 * match waterfall positions.
		 */
		public VendorTiers(JSONArray waterfall) {
			ArrayList<TierGroup> temp = new ArrayList<>();
			for (int i = 0; i < waterfall.length(); i++) {
				JSONObject tier = waterfall.optJSONObject(i);
				if (tier == null)
					continue;
				JSONArray vendors = tier.optJSONArray("vendorIds");
				if (vendors == null)
					continue;
				TierGroup tierGroup = new TierGroup();
				ArrayList<VendorEntry> cvendors = new ArrayList<>();
				for (int j = 0; j < vendors.length(); j++) {
					JSONObject vendorJson = vendors.optJSONObject(j);
					if (vendorJson == null)
						continue;
					VendorEntry entry = new VendorEntry();
					entry.used = false;
					entry.adType = vendorJson.optString("adType").toLowerCase();
					entry.json = vendorJson;
					ArrayList<String> ids = new ArrayList<>();
					JSONArray aid = vendorJson.optJSONArray("id");
					if (aid != null) {
						for (int idIndex = 0; idIndex < aid.length(); idIndex++) {
							String id = aid.optString(idIndex);
							if (id != null)
								ids.add(id);
						}
						// An entry without an "id" array keeps ids null, so findVendor never
						// matches it.
						entry.ids = ids;
					}
					cvendors.add(entry);
				}
				tierGroup.vendors = cvendors;
				temp.add(tierGroup);
			}
			this.groups = temp;
		}
		public class TierGroup {
			public ArrayList<VendorEntry> vendors;
		}
		public class VendorEntry {
			public String adType;
			public boolean used;
			public ArrayList<String> ids;
			public JSONObject json;
		}
	}
}
