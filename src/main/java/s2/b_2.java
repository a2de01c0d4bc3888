// The video-cache library's CacheListener under the name the shrunk code uses; cache.CacheManager
// calls it as the cached file fills.
package s2;

import java.io.File;

public interface b_2 {
    /** onCacheAvailable(File cacheFile, String url, int percentsAvailable) */
    void a(File cacheFile, String url, int percentsAvailable);
}
