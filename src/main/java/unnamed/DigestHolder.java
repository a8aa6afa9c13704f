/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/** A pooled message digest. */
public class DigestHolder implements FactoryPools.Poolable {
    public final MessageDigest digest;
    private final StateVerifier verifier = StateVerifier.newInstance();

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public StateVerifier getVerifier() {
        return verifier;
    }
}
