/*
 * Holds shared statics for content negotiation: a logger named after Ktor's ContentNegotiation
 * plugin, and a set of type references for byte[], String, H00, lm and Mw0, built once at class
 * load through uL0.a.
 */
package unnamed;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ContentNegotiationDefaults {
    public static final Logger LOGGER;
    public static final Set SUPPORTED_TYPES;

    static {
        Logger logger = LoggerFactory.getLogger("io.ktor.client.plugins.contentnegotiation.ContentNegotiation");
        Intrinsics.checkNotNullExpressionValue(logger, "getLogger(name)");
        LOGGER = logger;
        vL0 typeReference = uL0.a;
        SUPPORTED_TYPES = Cb.A0(new kotlin.reflect.KClass[]{typeReference.b(byte[].class), typeReference.b(String.class), typeReference.b(io.ktor.http.HttpStatusCode.class), typeReference.b(io.ktor.utils.io.ByteReadChannel.class), typeReference.b(io.ktor.http.content.OutgoingContent.class)});
    }
}
