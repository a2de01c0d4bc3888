// The video-cache library's Md5FileNameGenerator under the name the shrunk code uses; a is
// generate, done by cache.FileNameEncoder.
package t2;

import cache.FileNameEncoder;

public class f_2 extends FileNameEncoder {
    public String a(String url) {
        return generate(url);
    }
}
