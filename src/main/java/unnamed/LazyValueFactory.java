/*
 * Produces one value per kind: invoke switches on the kind fixed at construction and either
 * forwards to another class's lazyValue or builds the value itself. Kind 0 reads
 * DefaultsHolder.value. Kinds 1 to 8 and 21 to 28 delegate, 9 builds a date formatter, 10 to 14
 * return serializer singletons, and 15 to 20 produce JSON codecs and serialization modules.
 * Nothing is cached here, so every call runs its branch again.
 */
package unnamed;

import j$.util.DesugarTimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import se.synenia.media.reader.audio.AudioMaxiPlayerView;
import se.synenia.media.reader.replica.screens.ReplicaActivity;
import se.synenia.media.reader.replica.screens.ReplicaPagerAdapter;
import se.synenia.media.reader.ui.theme.ThemeKt;
import se.synenia.media.reader.ui.view.PrenlyTopBarKt;
import se.synenia.media.reader.utils.serialization.JsonKt;
import se.synenia.media.reader.widget.startpage.ArticlesStartPageComponentViewModel;
import se.synenia.prenly.domain.model.ReplicaPageBoxTO;
import se.synenia.storage.model.appconfig.Auth;
import se.synenia.storage.model.appconfig.CmpStorageModel;
import se.synenia.storage.model.appconfig.StatisticsModule;
import se.synenia.storage.model.appconfig.TabPage;
import se.synenia.storage.model.startpage.StartPagePart;
import se.synenia.storage.model.startpage.banner.BannerTarget;
import se.synenia.storage.model.startpage.banner.BannerTargetEmpty;
import se.synenia.storage.model.startpage.banner.BannerTargetGone;
import se.synenia.storage.model.startpage.banner.BannerTargetLogin;

public final class LazyValueFactory implements ValueProvider {
    public final int kind;

    public LazyValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object result = null;
        switch (this.kind) {
            case 0:
                DefaultsCompanion companion = DefaultsCompanion.instance;
                companion.getClass();
                result = DefaultsHolder.value;
                break;
            case 1:
                result = ArticlesStartPageComponentViewModel.lazyValue();
                break;
            case 2:
                result = AudioMaxiPlayerView.lazyValue();
                break;
            case 3:
                result = BannerTargetEmpty.lazyValue();
                break;
            case 4:
                result = se.synenia.prenly.domain.model.startpage.banner.BannerTargetEmpty.lazyValue();
                break;
            case 5:
                result = BannerTargetGone.lazyValue();
                break;
            case 6:
                result = se.synenia.prenly.domain.model.startpage.banner.BannerTargetGone.lazyValue();
                break;
            case 7:
                result = BannerTargetLogin.lazyValue();
                break;
            case 8:
                result = se.synenia.prenly.domain.model.startpage.banner.BannerTargetLogin.lazyValue();
                break;
            case 9:
                // Builds a new formatter on every call. SimpleDateFormat holds mutable parse
                // state, so instances should not be shared across threads. UTC keeps the formatted
                // day independent of the device's zone, and Locale.US fixes the digits.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                format.setTimeZone(DesugarTimeZone.getTimeZone("UTC"));
                result = format;
                break;
            case 10:
                result = ElementSerializer.instance;
                break;
            case 11:
                result = ObjectSerializer.instance;
                break;
            case 12:
                result = ArraySerializer.instance;
                break;
            case 13:
                result = PrimitiveSerializer.instance;
                break;
            case 14:
                result = NullSerializer.instance;
                break;
            case 15:
                result = JsonKt.lazyJson();
                break;
            case 16:
                // ModuleLambda 21 configures a codec built directly on JsonConfig.defaults,
                // whereas kinds 17 and 20 first derive a codec factory from those defaults.
                ModuleLambda configure = new ModuleLambda(21);
                result = Checks.buildJson(JsonConfig.defaults, configure);
                break;
            case 17:
                result = Checks.buildJson(JsonCodecFactory.from(JsonConfig.defaults), new ModuleLambda(22));
                break;
            case 18:
                // Registers a configuration for each base type (Auth, CmpStorageModel,
                // StatisticsModule, StartPagePart and BannerTarget) in one builder, then returns
                // the built module.
                ModuleBuilder builder = new ModuleBuilder();
                TypeReference types = TypeRegistry.factory;
                builder.register(types.classType(Auth.class), new ModuleLambda(23));
                builder.register(types.classType(CmpStorageModel.class), new ModuleLambda(25));
                builder.register(types.classType(StatisticsModule.class), new ModuleLambda(27));
                builder.register(types.classType(StartPagePart.class), new ModuleLambda(29));
                builder.register(types.classType(BannerTarget.class), new ModuleInitializer(0));
                result = builder.build();
                break;
            case 19:
                // Only the default-deserializer map gets an entry, ModuleLambda 28 for AudioItem;
                // the other four maps stay empty.
                HashMap serializers = new HashMap();
                HashMap polymorphicSerializers = new HashMap();
                HashMap defaultSerializers = new HashMap();
                HashMap namedSerializers = new HashMap();
                HashMap defaultDeserializers = new HashMap();
                BindingType itemType = TypeRegistry.factory.classType(AudioItem.class);
                ModuleLambda provider = new ModuleLambda(28);
                Function1 existing = (Function1)defaultDeserializers.get(itemType);
                if (existing != null && !existing.equals(provider)) {
                    throw new IllegalArgumentException("Default deserializers provider for " + itemType + " is already registered: " + existing);
                }

                defaultDeserializers.put(itemType, provider);
                result = new SerializationModule(serializers, polymorphicSerializers, defaultSerializers, namedSerializers, defaultDeserializers, false);
                break;
            case 20:
                result = Checks.buildJson(JsonCodecFactory.from(JsonConfig.defaults), new ModuleLambda(26));
                break;
            case 21:
                result = se.synenia.prenly.domain.serialization.JsonKt.lazyJson();
                break;
            case 22:
                result = se.synenia.prenly.domain.serialization.JsonKt.lazyJsonAlternative();
                break;
            case 23:
                result = PrenlyTopBarKt.lazyValue();
                break;
            case 24:
                result = ReplicaActivity.lazyValue();
                break;
            case 25:
                result = ReplicaPageBoxTO.Kind.lazyValue();
                break;
            case 26:
                result = ReplicaPagerAdapter.lazyValue();
                break;
            case 27:
                result = TabPage.Icon.Predefined.lazyValue();
                break;
            case 28:
                result = TabPage.TabPageType.lazyValue();
                break;
            default:
                // Every kind outside 0 to 28, negatives included, returns ThemeKt's value instead
                // of throwing.
                result = ThemeKt.lazyValue();
        }

        return result;
    }
}
