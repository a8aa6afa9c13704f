/*
 * A one-argument function whose behaviour is picked by `kind`, with three bound values it casts
 * per branch. Kinds 0, 2 and 3 forward to UI rendering, a REST authentication request and replica
 * state merging. The other kinds run on an SqlDriver inside a transaction body. Each inserts a row
 * and then queries the id of a row matching the inserted values, and returns that query's result
 * through the bound converter. The three typed constructors fix kinds 1, 4 and 5 and place the
 * converter where invoke expects it.
 */
package unnamed;

import se.synenia.media.reader.databinding.StartPageComponentArticlesBinding;
import se.synenia.media.reader.replica.screens.state.ReplicaScreenActionProcessorImpl;
import se.synenia.media.reader.replica.screens.state.ReplicaScreenData;
import se.synenia.media.reader.replica.screens.state.ReplicaScreenState;
import se.synenia.media.reader.widget.startpage.ArticlesStartPageComponent;
import se.synenia.media.reader.widget.startpage.ArticlesStartPageComponentAdapter;
import se.synenia.media.reader.widget.startpage.ArticlesStartPageComponentUiState;
import se.synenia.prenlyapi.api.PrenlyRestApi;
import se.synenia.prenlyapi.api.PrenlyRestApiImpl;

public final class ActionDispatcher implements KU {

    /**
     * Values 0 to 4 select named branches. Every other value, including the 5 set by the last
     * constructor, runs the user_data branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionDispatcher(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {

            case 0: {
                ArticlesStartPageComponentAdapter adapter = (ArticlesStartPageComponentAdapter) third;
                ArticlesStartPageComponentUiState newState = (ArticlesStartPageComponentUiState) value;
                return ArticlesStartPageComponent.renderState((StartPageComponentArticlesBinding) first,
                        (ArticlesStartPageComponent) second, adapter, newState);
            }

            case 1: {
                // Kind 1 inserts an environment row and then selects its id by matching the four
                // descriptive columns.
                VisitParams tx = (VisitParams) value;
                EventRepository repo = (EventRepository) first;
                I40.u(repo, "this$0");
                ConverterBase converter = (ConverterBase) second;
                InsertAppQuery params = (InsertAppQuery) third;
                I40.u(params, "this$1");
                I40.u(tx, "$this$transactionWithResult");
                Integer identifier = -1560793836;
                // The same binder class serves both statements. It is built with 0 for the
                // five-placeholder insert and with 1 for the four-placeholder select, whose count
                // is passed as 4.
                AppInsertBinder binder = new AppInsertBinder(repo, params, 0);
                SqlDriver driver = (SqlDriver) repo.driver;
                driver.execute(identifier, "INSERT INTO environment(id, screen_width, screen_height, os_version, app_version) VALUES (?, ?, ?, ?, ?)",
                        binder);
                return driver.executeQuery(-1560793835,
                        "SELECT id FROM environment WHERE screen_width == ? AND screen_height == ? AND os_version == ? AND app_version == ?",
                        (KU) converter, 4, new AppInsertBinder(repo, params, 1));
            }

            case 2: {
                PrenlyRestApi api = (PrenlyRestApi) value;
                return PrenlyRestApiImpl.authenticateUsernameRequest((String) first,
                        (String) second, (Boolean) third, api);
            }

            case 3: {
                ReplicaScreenData.IssueData issueData = (ReplicaScreenData.IssueData) third;
                ReplicaScreenState.Loaded loaded = (ReplicaScreenState.Loaded) value;
                ReplicaScreenState.Loaded prev = (ReplicaScreenState.Loaded) second;
                ReplicaScreenActionProcessorImpl processor = (ReplicaScreenActionProcessorImpl) first;
                return ReplicaScreenActionProcessorImpl.applyIssueData(processor, prev, issueData, loaded);
            }

            case 4: {
                // Kind 4 inserts a consent record and then looks it up in user_consent_view.
                VisitParams tx = (VisitParams) value;
                EventRepository repo = (EventRepository) first;
                I40.u(repo, "this$0");
                InsertConsentRecordQuery consentRecord = (InsertConsentRecordQuery) second;
                I40.u(consentRecord, "this$1");
                ConverterBase converter = (ConverterBase) third;
                I40.u(tx, "$this$transactionWithResult");
                Integer identifier = 757341685;
                ConsentRecordBinder binder = new ConsentRecordBinder(repo, consentRecord);
                SqlDriver driver = (SqlDriver) repo.driver;
                driver.execute(identifier, "INSERT INTO user_consent(id, cmp, prenly_purpose_grants, cmp_purpose_grants, cmp_vendor_grants, tc_string) VALUES (?, ?, IFNULL(?, NULL ), IFNULL(?, NULL), IFNULL(?, NULL), IFNULL(?, NULL))",
                        binder);
                // In SQL, a comparison with NULL using == is never true, so each nullable column
                // switches to IS when its value is null. With a null tcString the clause reads
                // "tc_string IS ?", which matches rows whose column is NULL.
                String prenlyPurposeNullOp = consentRecord.prenlyPurposeGrants == null ? "IS" : "==";
                String cmpPurposeNullOp = consentRecord.cmpPurposeGrants == null ? "IS" : "==";
                String vendorNullOp = consentRecord.cmpVendorGrants == null ? "IS" : "==";
                String tcStringNullOp = consentRecord.tcString == null ? "IS" : "==";
                StringBuilder sql = new StringBuilder();
                sql.append("SELECT id FROM user_consent_view WHERE cmp == ? AND prenly_purpose_grants ");
                sql.append(prenlyPurposeNullOp);
                sql.append(" ? AND cmp_purpose_grants ");
                sql.append(cmpPurposeNullOp);
                sql.append(" ? AND cmp_vendor_grants ");
                sql.append(vendorNullOp);
                sql.append(" ? AND tc_string ");
                sql.append(tcStringNullOp);
                sql.append(" ?");
                // Passes no numeric identifier. The text changes with each combination of null
                // fields, which gives up to 16 variants. The 5 matches the five placeholders.
                return driver.executeQuery(null, sql.toString(), (KU) converter, 5,
                        new ConsentRecordBinder(consentRecord, repo));
            }

            default: {
                // Covers every remaining kind. It inserts a user_data row and then selects its id
                // from user_data_view.
                VisitParams tx = (VisitParams) value;
                EventRepository repo = (EventRepository) first;
                I40.u(repo, "this$0");
                InsertConsentQuery consentRecord = (InsertConsentQuery) second;
                I40.u(consentRecord, "this$1");
                ConverterBase converter = (ConverterBase) third;
                I40.u(tx, "$this$transactionWithResult");
                Integer identifier = 1489632351;
                VisitBinder binder = new VisitBinder(5, repo, consentRecord);
                SqlDriver driver = (SqlDriver) repo.driver;
                driver.execute(identifier, "INSERT INTO user_data(id, user_id, customer_number) VALUES (?, IFNULL(?, NULL), IFNULL(?, NULL))",
                        binder);
                // Uses the same IS / == rule as the consent branch. With a null userId and a set
                // customer number, the query reads "user_id IS ? AND customer_number == ?".
                String userNullOp = consentRecord.userId == null ? "IS" : "==";
                String custNullOp = consentRecord.customerNumber == null ? "IS" : "==";
                StringBuilder sql = new StringBuilder();
                sql.append("SELECT id FROM user_data_view WHERE user_id ");
                sql.append(userNullOp);
                sql.append(" ? AND customer_number ");
                sql.append(custNullOp);
                sql.append(" ?");
                return driver.executeQuery(null, sql.toString(), (KU) converter, 2,
                        new UserDataBinder(consentRecord, 10));
            }
        }
    }

    /**
     * Stores the converter as `second` and the query parameters as `third`, the layout that kind 1
     * casts in invoke.
     */
    public ActionDispatcher(EventRepository repo, KU converter, InsertAppQuery params) {
        this.kind = 1;
        this.first = repo;
        this.second = (ConverterBase) converter;
        this.third = params;
    }

    /**
     * Here the converter goes to `third` and the record to `second`, the reverse of the kind 1
     * constructor, as kinds 4 and 5 expect.
     */
    public ActionDispatcher(EventRepository repo, InsertConsentRecordQuery consentRecord, KU converter) {
        this.kind = 4;
        this.first = repo;
        this.second = consentRecord;
        this.third = (ConverterBase) converter;
    }

    public ActionDispatcher(EventRepository repo, InsertConsentQuery consentRecord, KU converter) {
        this.kind = 5;
        this.first = repo;
        this.second = consentRecord;
        this.third = (ConverterBase) converter;
    }
}
