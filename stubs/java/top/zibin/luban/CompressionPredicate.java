/*
 * Stand-in for Luban's filter: which paths are compressed at all. See Luban.
 */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
