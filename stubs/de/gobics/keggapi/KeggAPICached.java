// Stand-in for the KEGG API client: the KEGG server can't be reached here, so its answers
// come from a local cache (see KeggMysqlCache and kegg-cache.sql).
package de.gobics.keggapi;

public interface KeggAPICached {

    /**
     * Returns the ids of database targetDb that KEGG links to source, such as "ko:K01647" for
     * link("ko", "path:map00020").
     */
    String[] link(String targetDb, String source) throws Exception;

    /**
     * Returns the entry of the id, or null if there is none.
     */
    KeggEntry get(String id) throws Exception;
}
