// Stand-in for the KEGG API client: answers from the KEGG cache database in MariaDB, which
// stubs/kegg-cache.sh loads. The system property kegg.cache.url overrides the JDBC URL.
package de.gobics.keggapi;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class KeggMysqlCache implements KeggAPICached {

    private final Connection connection;

    public KeggMysqlCache() throws SQLException {
        connection = DriverManager.getConnection(System.getProperty("kegg.cache.url",
                "jdbc:mariadb://localhost:3306/kegg_cache?user=kegg&password=kegg"));
    }

    @Override
    public String[] link(String targetDb, String source) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(
                "SELECT target FROM link WHERE source = ? AND target LIKE ? ORDER BY target");
        statement.setString(1, source);
        statement.setString(2, targetDb + ":%");
        ResultSet result = statement.executeQuery();
        List<String> targets = new ArrayList<String>();
        while (result.next()) {
            targets.add(result.getString(1));
        }
        statement.close();
        return targets.toArray(new String[targets.size()]);
    }

    @Override
    public KeggEntry get(String id) throws SQLException {
        PreparedStatement statement = connection.prepareStatement("SELECT text FROM entry WHERE id = ?");
        statement.setString(1, id);
        ResultSet result = statement.executeQuery();
        KeggEntry entry = result.next() ? new KeggEntry(result.getString(1)) : null;
        statement.close();
        return entry;
    }
}
