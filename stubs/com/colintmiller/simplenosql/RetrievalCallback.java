// Stand-in for simplenosql's RetrievalCallback: receives the entities a query found.
package com.colintmiller.simplenosql;

import java.util.List;

public interface RetrievalCallback<T> {
    void retrievedResults(List<NoSQLEntity<T>> entities);
}
