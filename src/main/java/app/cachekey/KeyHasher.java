/*
 * Hashes a cache key by formatting path and extra around a literal "p", adding "@dir" for
 * directories, digesting that string with StringHashes and taking the digest's hashCode.
 */
package app.cachekey;

import hashing.CacheKeys.HashStrategy;
import hashing.StringHashes;

public class KeyHasher implements HashStrategy {
    @Override
    public int hashKey(String path, String extra, boolean isDir) {
        if (isDir) {
            return StringHashes.digest(StringHashes.format("%sp%s@dir", path, extra)).hashCode();
        }
        return StringHashes.digest(StringHashes.format("%sp%s", path, extra)).hashCode();
    }

    @Override
    public int hashKeyForSlot(int slot, String path, String extra, boolean isDir) {
        // The slot is ignored, so every slot yields the same hash as hashKey.
        return hashKey(path, extra, isDir);
    }
}
