package com.landaza.acorn.iap;

/**
 * For group unlocks, we associate a group with the IDs for both regarded stores (apple/google). This group can then be
 * used as unique identifier for our purchase as it facilitates identifying a successful purchase regardless of which
 * store was used.
 */
public enum UnlockGroup {
	PATHFINDER("pathfinder_01", "patherfinder_ios_002"),
	ALL_LEVELS("all_levels_woods_01", "fullversion_ios_001");

	private String primaryId;
	private String alternateId;

	/**
	 * You must pass both IDs, to facilitate purchase detection
	 *
	 * @param primaryId
	 *            for android
	 * @param alternateId
	 *            for ios
	 */
	private UnlockGroup (String primaryId, String alternateId) {
		this.primaryId = primaryId;
		this.alternateId = alternateId;
	}

	/**
	 * @return True if the given ID represents either the primary or the alternate ID of this group.
	 */
	public boolean matches (String id) {
		// Exact, case-sensitive match against both ids. Because equals is called on the stored
		// ids, a null argument returns false instead of throwing.
		return primaryId.equals(id) || alternateId.equals(id);
	}
}
