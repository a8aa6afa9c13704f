/*
 * Packs many one-argument callbacks into one class: kind picks a branch that casts the input to
 * that branch's type and either configures it in place or returns a built value. Configuring
 * branches cover JSON settings, HTTP timeouts and response validation, SQL binding and analytics
 * name emission, and return UnitValue.INSTANCE; others return serializers, modules or query
 * results. A kind outside 0 to 28 returns the empty start-page part serializer whatever the input,
 * and an input of the wrong type for its kind fails with ClassCastException.
 */
package unnamed;

import org.koin.core.module.Module;
import org.koin.ksp.generated.ApiKoinModuleGense_synenia_prenlyapi_di_moduleKt;
import org.koin.ksp.generated.AppKoinModuleGense_synenia_media_reader_di_moduleKt;
import org.koin.ksp.generated.DomainKoinModuleGense_synenia_prenly_domain_di_moduleKt;

import se.synenia.media.reader.replica.interstitials.InterstitialWebViewExtKt;
import se.synenia.media.reader.reporting.Analytics;
import se.synenia.media.reader.web.JavascriptBridge;
import se.synenia.prenly.domain.serialization.JsonKt;
import se.synenia.storage.model.appconfig.NoAuthModule;
import se.synenia.storage.model.appconfig.NoCmp;
import se.synenia.storage.model.appconfig.UnknownStatisticsModule;
import se.synenia.storage.model.startpage.StartPagePartEmpty;

public final class ModuleLambda implements Function {
    /**
     * Fixed at construction; selects the branch of invoke for every call.
     */
    public final int kind;

    public ModuleLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch(this.kind) {
            case 0: {
                return Analytics.configure(((AnalyticsContext)input));
            }
            case 1: {
                return ApiKoinModuleGense_synenia_prenlyapi_di_moduleKt.c(((Module)input));
            }
            case 2: {
                return AppKoinModuleGense_synenia_media_reader_di_moduleKt.n(((Module)input));
            }
            case 3: {
                // Sets both request and connect timeouts to 15000 ms, that is 15 seconds,
                // validating the value before each assignment.
                TimeoutConfig timeout = (TimeoutConfig)input;
                Checks.checkParameter(timeout, "$this$install");
                Long millis = 15000L;
                TimeoutConfig.validate(millis);
                timeout.requestTimeout = millis;
                TimeoutConfig.validate(millis);
                timeout.connectTimeout = millis;
                return UnitValue.INSTANCE;
            }
            case 4: {
                ResponseValidatorConfig config = (ResponseValidatorConfig)input;
                Checks.checkParameter(config, "$this$HttpResponseValidator");
                // Appends rather than replaces, keeping validators already in the list.
                config.validators.add(new ResponseValidator(new ValidatorLambda(3, null)));
                return UnitValue.INSTANCE;
            }
            case 5: {
                ((JsonSettings)input).explicitNulls = false;
                return UnitValue.INSTANCE;
            }
            case 6: {
                ((JsonSettings)input).coerceInputValues = true;
                return UnitValue.INSTANCE;
            }
            case 7: {
                return DomainKoinModuleGense_synenia_prenly_domain_di_moduleKt.b(((Module)input));
            }
            case 8: {
                Checks.checkParameter(((DatabaseCursor)input), "cursor");
                // Reads column 0 of the current row as a Long and returns it boxed.
                Long value = ((DatabaseCursor)input).getLong(0);
                Checks.checkNotNull(value);
                return value;
            }
            case 9: {
                Checks.checkParameter(((SqlStatement)input), "$this$execute");
                ((SqlStatement)input).bindLong(0, 86400L * 7L);
                return UnitValue.INSTANCE;
            }
            case 10: {
                // Emits five names in a fixed order; kind 11 emits the same five and kind 12 only
                // event.
                Checks.checkParameter(((Function)input), "emit");
                ((Function)input).invoke("environment");
                ((Function)input).invoke("event");
                ((Function)input).invoke("user_consent");
                ((Function)input).invoke("user_data");
                ((Function)input).invoke("visit");
                return UnitValue.INSTANCE;
            }
            case 11: {
                Checks.checkParameter(((Function)input), "emit");
                ((Function)input).invoke("environment");
                ((Function)input).invoke("event");
                ((Function)input).invoke("user_consent");
                ((Function)input).invoke("user_data");
                ((Function)input).invoke("visit");
                return UnitValue.INSTANCE;
            }
            case 12: {
                Checks.checkParameter(((Function)input), "emit");
                ((Function)input).invoke("event");
                return UnitValue.INSTANCE;
            }
            case 13: {
                // Only checks the builder and adds nothing to it.
                Checks.checkParameter(((AnalyticsBuilder)input), "$this$sendEventWithGlobalEventData");
                return UnitValue.INSTANCE;
            }
            case 14: {
                return InterstitialWebViewExtKt.configureJson(((JsonSettings)input));
            }
            case 15: {
                return JavascriptBridge.configureJson(((JsonSettings)input));
            }
            case 16: {
                return JavascriptBridge.Companion.handleException(((Exception)input));
            }
            case 17: {
                DescriptorBuilder builder = (DescriptorBuilder)input;
                // Registers five JSON element kinds, each with a DeferredDescriptor over
                // DescriptorLambda kinds 10 to 14 in that order.
                DescriptorBuilder.element(builder, "JsonPrimitive", new DeferredDescriptor(new DescriptorLambda(10)));
                DescriptorBuilder.element(builder, "JsonNull", new DeferredDescriptor(new DescriptorLambda(11)));
                DescriptorBuilder.element(builder, "JsonLiteral", new DeferredDescriptor(new DescriptorLambda(12)));
                DescriptorBuilder.element(builder, "JsonObject", new DeferredDescriptor(new DescriptorLambda(13)));
                DescriptorBuilder.element(builder, "JsonArray", new DeferredDescriptor(new DescriptorLambda(14)));
                return UnitValue.INSTANCE;
            }
            case 18: {
                return JsonKt.configureJson(((JsonSettings)input));
            }
            case 19: {
                return se.synenia.media.reader.utils.serialization.JsonKt.configureJson(((JsonSettings)input));
            }
            case 20: {
                return JsonKt.defaultSerializer(((String)input));
            }
            case 21: {
                ((JsonSettings)input).encodeDefaults = true;
                ((JsonSettings)input).ignoreUnknownKeys = true;
                return UnitValue.INSTANCE;
            }
            case 22: {
                ((JsonSettings)input).serializersModule = ((SerializerModule)JsonModuleHolder.lazyModule.getValue());
                return UnitValue.INSTANCE;
            }
            case 23: {
                return NoAuthModule.Companion.serializer();
            }
            case 24: {
                return JsonKt.fallbackSerializer(((String)input));
            }
            case 25: {
                return NoCmp.Companion.serializer();
            }
            case 26: {
                JsonSettings settings = (JsonSettings)input;
                settings.explicitNulls = false;
                // Combines kind 5's explicitNulls setting with the module from ConfigModuleHolder.
                settings.serializersModule = ((SerializerModule)ConfigModuleHolder.lazyModule.getValue());
                return UnitValue.INSTANCE;
            }
            case 27: {
                return UnknownStatisticsModule.INSTANCE.serializer();
            }
            case 28: {
                // Only the exact string Podcast yields a serializer; any other name, including a
                // different letter case, returns null.
                return Checks.areEqual(((String)input), "Podcast") ? PodcastPart.Companion.serializer() : null;
            }
        }

        // Reached for any kind without a case, regardless of input.
        return StartPagePartEmpty.Companion.serializer();
    }
}
