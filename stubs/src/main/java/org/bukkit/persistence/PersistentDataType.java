// Stand-in for the Bukkit API's PersistentDataType: the type of a value kept under a key.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {

    PersistentDataType<String, String> STRING = () -> String.class;

    Class<C> getComplexType();
}
