package com.dorrora.quicklogin.emailonline.ui.main.search;

/**
 * Which part of a mail the search text is matched against. The order gives the search type
 * SearchView reports and SearchViewModel reads: 0 all, 1 subject, 2 from, 3 to.
 */
public enum SearchBy {
    /**
     * Reordering these changes the reported search types and the radio button each type maps to.
     */
    ALL,
    SUBJECT,
    FROM,
    TO
}
