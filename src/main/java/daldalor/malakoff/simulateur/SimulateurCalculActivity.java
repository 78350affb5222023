/*
 * Runs a health-cost reimbursement simulation for one care act, or, in glasses mode, for every act
 * sharing a lens type chosen in a spinner. onCreate reads the selected sub-category's acts and
 * picks the current act. buildActes then fills acteContainer with one amount row per act and
 * records each act code in actesId in the same order. simuMultiActes checks that every row has an
 * amount, and simulerCapSante pairs the rows with actesId by position. It sends those pairs to
 * DataManager on a background task and writes the returned amounts and notices into the layout, so
 * the container and actesId must always be rebuilt together.
 */
package daldalor.malakoff.simulateur;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansEditText;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.RRDResponse;
import daldalor.model.json.RREResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Acte;
import daldalor.model.json.objects.SousPoste;

import com.fenretix.vulcanoid.utils.Validator;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SimulateurCalculActivity extends CommonActivity {

  private LinearLayout acteContainer;

  /**
   * Stays -1 unless the RRD response carries sub-categories, in which case it comes from the
   * intent.
   */
  private int indexCategorie = -1;
  private ToggleButton toggleCas;
  private Spinner typeVerre;
  private LinearLayout typeVerreContainer;
  /**
   * Acts of the chosen sub-category; assigned only when sub-categories exist.
   */
  private Acte[] actes;
  /**
   * Selects glasses mode (spinner, several rows) over single-act mode (one row).
   */
  private Boolean isLunette = Boolean.valueOf(false);

  /**
   * Act codes in the same order as the rows in acteContainer; simulerCapSante reads code j for the
   * amount in row j.
   */
  private ArrayList<String> actesId;
  private String libelleCategorie;
  private int poste_index;
  private int indexBenef;
  /**
   * Lens type picked in the spinner; buildActes keeps only acts whose typeVerre equals it.
   */
  private String currentTypeVerre;
  /**
   * Kept from the last successful response and shown by showAnnulationSignalement.
   */
  private String libelleAnnulation;
  /**
   * Kept from the last successful response and shown by showLimiteAtteinte.
   */
  private String libelleLimiteAtteinte;
  /**
   * In single-act mode, the act at indexActe; in glasses mode, replaced by the first act matching
   * the selected lens type.
   */
  private Acte currentActe;

  /** Texte examen et aide lunettes */
  private String helpLunettes;

  private int indexActe;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.simulateur_calcul);

    this.initHeader(
        this.getString(R.string.info_titre_simulateur),
        null,
        true,
        false,
        true,
        false,
        R.drawable.bg_header_login);

    RRDResponse rrd = Model.getInstance().getRRDResponse();
    Intent intent = getIntent();

    Bundle bundle = getIntent().getExtras();
    helpLunettes = bundle.getString("help_lunette");

    // Both indexes default to 0 when the extras are absent.
    indexActe = intent.getIntExtra("INDEX_ACTE", 0);
    indexBenef = intent.getIntExtra("beneficiaire_idx", 0);

    libelleCategorie = intent.getStringExtra("LIBELLE_CATEGORIE");

    poste_index = intent.getIntExtra("poste_idx", 0);

    isLunette = intent.getBooleanExtra("IS_LUNETTES",false);

    acteContainer = (LinearLayout) findViewById(R.id.acte_container);

    typeVerre = (Spinner) findViewById(R.id.spinner_type_verre);
    typeVerreContainer = (LinearLayout) findViewById(R.id.typeverre_container);

    // Si des sous postes sont présents
    if (rrd.getSousPostes() != null && rrd.getSousPostes().length > 0) {
      // On prend le sous poste sélectionné par l'utilisateur => On y trouve les bons actes
      indexCategorie = intent.getIntExtra("INDEX_CATEGORIE", 0);
      // The sub-category index defaults to 0, so a missing extra selects the first sub-category.
      SousPoste sousPoste = rrd.getSousPostes()[indexCategorie];
      actes = sousPoste.getActes();

      // On prend les actes en fonction de sa position dans le tableau
      if (actes != null && indexActe < actes.length) {
        // Glasses mode reads one slot further on, so indexActe 0 picks actes[1] and indexActe 1
        // picks actes[2].
        if (isLunette) {
          currentActe = actes[indexActe + 1];
        } else {
          currentActe = actes[indexActe];
        }

        // Logs the chosen act code as an analytics event.
        logEventFA(
            AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Simulateur_Choix_Depense, currentActe.codeActe);
      }
    }

    if (isLunette) {
      typeVerreContainer.setVisibility(View.VISIBLE);
      final ArrayAdapter<CharSequence> adapter =
          new ArrayAdapter<CharSequence>(this,R.layout.spinner_item);
      boolean add;
      ArrayList<String>typeVerreEntries = new ArrayList<String>();

      // Builds the spinner entries from each distinct typeVerre in order of first appearance. For
      // example, types A, A, B and an empty one yield the entries A and B, because duplicates and
      // values that Validator.isEmpty rejects are skipped.
      for (Acte acte : actes) {
        add = true; // Par défaut, on va l'ajouter

        if (typeVerreEntries.size() > 0) {
          for (String entry : typeVerreEntries) {
            if (entry.equals(acte.typeVerre)) {
              // Si le type de verre existe déjà, on ajoute pas
              add = false;
              break;
            }
          }
        }

        if (add && !Validator.isEmpty(acte.typeVerre)) {
          adapter.add(acte.typeVerre);
          typeVerreEntries.add(acte.typeVerre);
        }
      }

      typeVerre.setAdapter(adapter);
      // In glasses mode this listener, not onCreate, chooses the act and builds the rows.
      typeVerre.setOnItemSelectedListener(
          new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(
                AdapterView<?> adapterView, View view, int position, long id) {
              // Lorsqu'un type de verre est sélectionné, l'acte adapté s'affiche tandis que les
              // autres se masquent.
              currentTypeVerre = (String) typeVerre.getSelectedItem();
              // The first acte whose typeVerre matches the selected entry becomes the current acte.
              for (Acte acte : actes) {
                if (currentTypeVerre.equals(acte.typeVerre)) {
                  currentActe = acte;
                  break;
                }
              }
              // Rebuilds the rows so that only acts of the selected lens type remain.
              buildActes();

              // Après avoir buildactes, on regarde si tous les montants des actes ont été renseigné,
              // si oui alors on lance la simulation automatiquement.
              boolean canSimulate = true;
              // Auto-simulation is blocked if any act of this type needs user input. That happens
              // when its amount is editable, has no fixed value, or has a fixed value that parses
              // to 0. Float.parseFloat throws NumberFormatException on a non-numeric montantFixe.
              for (Acte acte : actes) {
                if (currentTypeVerre.equals(acte.typeVerre)
                    && (acte.montantEditable
                        || acte.montantFixe == null
                        || (Float.parseFloat(acte.montantFixe) == 0f))) {
                  canSimulate = false;
                }
              }

              // simuMultiActes still verifies that every row has text before calling the service.
              if (canSimulate) {
                simuMultiActes();
              }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
              // Nothing
            }
          });

      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      // Starts on the first lens type found.
      typeVerre.setSelection(0);
    } else {
      // Single-act mode builds its one row directly. If the act has a positive fixed, non-editable
      // amount, the field is locked to that value and the simulation runs at once.
      typeVerreContainer.setVisibility(View.GONE);
      buildActes();
      if (!currentActe.montantEditable
        && currentActe.montantFixe != null
        && (Float.parseFloat(currentActe.montantFixe) > 0f)) {
        OpenSansEditText montant = (OpenSansEditText) findViewById(R.id.acte_montant);
        montant.setEnabled(false);
        montant.setText(currentActe.montantFixe);
        simuMultiActes();
      }
    }
  }

  /**
   * Clears the container and actesId and fills them again in step, so repeated calls never leave
   * stale rows. In glasses mode the header shows a fixed string and one row is added per act of
   * currentTypeVerre. Otherwise the header shows the act's description, and the help button and
   * warning text are set from the act.
   */
  private void buildActes() {
    OpenSansTextView v = (OpenSansTextView) findViewById(R.id.text1);

    acteContainer.removeAllViews();

    actesId = new ArrayList<>();
    if (isLunette) {
      v.setText( getResources().getString(R.string.simu_lunettes));
      for (Acte acte : actes) {
        if (currentTypeVerre.equals(acte.typeVerre)) {
          addActe(acte);
          actesId.add(acte.codeActe);
        }
      }
    } else {
      // Keeps only the text before the first "<a". For example, "Consultation <a
      // href=...>detail</a>" becomes "Consultation ", and a description with no link is kept
      // whole.
      final String[] descriptionGarantieClean = currentActe.descriptionGarantie.split("<a");
      v.setText(Html.fromHtml(descriptionGarantieClean[0]));

      // Hides the help button when the act has no help text, null or empty.
      if(currentActe.texteAide==null || currentActe.texteAide.length()==0) {
        findViewById(R.id.aide).setVisibility(View.GONE);
      }

      OpenSansTextView v1 = (OpenSansTextView) findViewById(R.id.categorie_description);
      v1.setText(currentActe.texteAvertissement);

      addActe(currentActe);
      actesId.add(currentActe.codeActe);
    }

    // The CAS toggle is shown only for acts whose codeCAS is "C". Flipping it reruns the
    // simulation, and each rebuild installs a new listener in place of the previous one.
    View casContainer = findViewById(R.id.cas_container);
    if (currentActe.codeCAS != null && currentActe.codeCAS.equals("C")) {
      casContainer.setVisibility(View.VISIBLE);
      toggleCas = (ToggleButton) findViewById(R.id.toggle_cas);
      toggleCas.setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              simuMultiActes();
            }
          });
    } else {
      casContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Inflates one amount row with no parent and appends it, so rows appear in the order addActe is
   * called.
   */
  private void addActe(Acte acte) {
    LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.acte, null);
    OpenSansTextView libelle = (OpenSansTextView) item.findViewById(R.id.acte_libelle);

    OpenSansEditText montant = (OpenSansEditText) item.findViewById(R.id.acte_montant);
    // Clears the hint as soon as the field gains focus, so it does not show behind the typed
    // amount.
    montant.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View view, boolean b) {
            if (b) {
              // Si l'utilisateur essaie de taper, on vide simplement le champ
              ((OpenSansEditText) view).setHint("");
            }
          }
        });

    // Pressing the keyboard's Done action triggers a simulation attempt. Returning false lets the
    // editor's default handling of the action still run.
    montant.setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView view, int action, KeyEvent event) {
            if (action == EditorInfo.IME_ACTION_DONE) {
              simuMultiActes();
            }
            return false;
          }
        });

    // Only glasses rows show their own label, because several rows share the screen. Single-act
    // mode puts the description in the header instead.
    if (isLunette) {
      libelle.setVisibility(View.VISIBLE);
      // Format description : phrase + <a href>...</a> => on ne garde que la 1ere partie
      final String[] descriptionGarantieClean = acte.descriptionGarantie.split("<a");
      libelle.setText(descriptionGarantieClean[0]);

      // A positive fixed, non-editable amount is pre-filled and locked, so the row counts as
      // filled in simuMultiActes.
      if (!acte.montantEditable
        && acte.montantFixe != null
        && (Float.parseFloat(acte.montantFixe) > 0f)) {
        montant.setEnabled(false);
        montant.setText(acte.montantFixe);
      }

    } else {
      libelle.setVisibility(View.GONE);
    }

    acteContainer.addView(item);
  }

  /** Simulation cap santé. */
  protected void simulerCapSante() {
    AsyncTask<String[], Object, RREResponse> getRemboursements =
        new AsyncTask<String[], Object, RREResponse>() {
          @Override
          protected void onPreExecute() {
            loading();
          }

          @Override
          protected RREResponse doInBackground(String[]... values) {
            // Recup infos RPD
            RREResponse response;

            try {
              // The poste code and beneficiary identifier come from earlier responses held by
              // Model, indexed by the values received in the intent.
              String codePoste =
                  Model.getInstance()
                      .getRPDResponse()
                      .postes[poste_index]
                      .code;
              String idBenef =
                  Model.getInstance()
                      .getRBDResponse()
                      .beneficiaires[indexBenef]
                      .identifiant;

              // Left null when the act has no CAS option, so the service gets no CAS flag rather
              // than false.
              Boolean casActivated = null;
              if (currentActe.codeCAS != null && currentActe.codeCAS.equals("C")) {
                casActivated = toggleCas.isChecked();
              }

              response =
                  DataManager.getInstance()
                      .simulationRemboursement(
                          codePoste,
                          libelleCategorie,
                          values[0],
                          values[1],
                          idBenef,
                          casActivated);
            } catch (IOException e) {
              // IOException and MobileException are turned into a response carrying the exception,
              // so that onPostExecute handles every outcome.
              response = new RREResponse();
              response.setException(e);
            } catch (MobileException e) {
              response = new RREResponse();
              response.setException(e);
            }
            return response;
          }

          @Override
          protected void onPostExecute(RREResponse response) {
            if (response != null) {
              if (response.getException() != null) {
                if (currentActe != null) {
                  logEventFA(
                      AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Simulateur_SimulationKO, currentActe.codeActe);
                }
                // Service-side MobileException messages are shown to the user as they are. Any
                // other failure shows a generic unavailability message.
                if (response.getException() instanceof MobileException) {
                  // Erreur
                  displayMessage(R.string.simulation_titre, response.getException().getMessage());
                } else {
                  onError(R.string.service_indispo);
                }
              } else {
                if (currentActe != null) {
                  logEventFA(
                      AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Simulateur_SimulationOK, currentActe.codeActe);
                }
                RREResponse rre = response;

                OpenSansTextView v;
                // Prints between two and four decimals, so 12.5 gives "12.50" and 3.14159 gives
                // "3.1416".
                DecimalFormat df = new DecimalFormat("0.00##");

                // The complementary part is shown as a "+" line, and a missing value shows as 0.
                v = (OpenSansTextView) findViewById(R.id.montant_mm);

                if (rre.getMontantRemboursementMM() != null) {
                  v.setText(
                      "+ " + df.format(Double.valueOf(rre.getMontantRemboursementMM())) + " €");
                } else {
                  v.setText(df.format(0) + " €");
                }

                // The amount left to the member's charge has no sign prefix.
                v = (OpenSansTextView) findViewById(R.id.montant_a_ma_charge);
                if (rre.getMontantRemboursementRAC() != null) {
                  v.setText(df.format(Double.valueOf(rre.getMontantRemboursementRAC())) + " €");
                } else {
                  v.setText(df.format(0) + " €");
                }

                v = (OpenSansTextView) findViewById(R.id.montant_ss);

                if (rre.getMontantRemboursementSS() != null) {
                  v.setText("+ " + df.format(Double.valueOf(rre.getMontantRemboursementSS())) + " €");
                } else {
                  v.setText("+ " + df.format(0) + " €");
                }

                v = (OpenSansTextView) findViewById(R.id.montant_total);

                // The total is SS plus MM, counting a missing part as absent. For example, SS 10.5
                // and MM 4 give "= 14.50 €", and SS alone gives just SS. When both are missing,
                // the line reads "+ 0.00 €" instead of "=".
                if ((rre.getMontantRemboursementSS() == null) && (rre.getMontantRemboursementMM() == null)){
                  v.setText("+ " + df.format(0) + " €");
                } else if ((rre.getMontantRemboursementSS() != null) && (rre.getMontantRemboursementMM() != null)) {
                  v.setText("= " + df.format(Double.valueOf(rre.getMontantRemboursementSS())+ Double.valueOf(rre.getMontantRemboursementMM()) )+ " €");
                } else if (rre.getMontantRemboursementSS() != null) {
                  v.setText("= " + df.format(Double.valueOf(rre.getMontantRemboursementSS())) + " €");
                } else {
                  v.setText("= " + df.format(Double.valueOf(rre.getMontantRemboursementMM())) + " €");
                }

                final ImageView imageView = (ImageView) findViewById(R.id.picto_info_blue);
                // The blue picto and the red alert each appear only when their text is non-empty.
                // The text is stored so that tapping the picto can show it.
                if (rre.getAnnulation() != null && rre.getAnnulation().length() > 0) {
                  imageView.setVisibility(View.VISIBLE);
                  libelleAnnulation = rre.getAnnulation();
                } else {
                  imageView.setVisibility(View.GONE);
                }

                final ImageView imageViewAlerte = (ImageView) findViewById(R.id.picto_alert_red);
                if (rre.getLimiteAtteinte() != null && rre.getLimiteAtteinte().length() > 0) {
                  imageViewAlerte.setVisibility(View.VISIBLE);
                  libelleLimiteAtteinte = rre.getLimiteAtteinte();
                } else {
                  imageViewAlerte.setVisibility(View.GONE);
                }


                // Gére le cas de l'affichage de "rejet"
                OpenSansTextView textView = (OpenSansTextView) findViewById(R.id.textViewRejet);
                // Shows the rejection text only when the response provides one.
                if (rre.getRejet() != null && rre.getRejet().length() > 0) {
                  textView.setVisibility(View.VISIBLE);
                  textView.setText(rre.getRejet());
                } else {
                  textView.setVisibility(View.GONE);
                }
              }
            } else {
              onError(R.string.service_indispo);
            }
            // Runs on every path, success, error or null response, closing what loading() opened
            // in onPreExecute.
            SimulateurCalculActivity.this.cancel();
          }
        };

    // Both arrays have one slot per row, because buildActes adds one code per row, and i always
    // equals j. values[0] holds the codes and values[1] the amounts.
    String[] actes = new String[actesId.size()];
    String[] montants = new String[acteContainer.getChildCount()];

    int i = 0;

    for (int j = 0; j < acteContainer.getChildCount(); j++) {
      OpenSansEditText montant =
          ((OpenSansEditText)
              ((LinearLayout) acteContainer.getChildAt(j)).findViewById(R.id.acte_montant));
      montants[i] = montant.getText().toString();
      actes[i] = actesId.get(j);
      i++;
    }

    getRemboursements.execute(actes, montants);
  }

  /**
   * Starts a simulation only when no row's amount field is empty. If any field is empty, it does
   * nothing and waits for a later trigger.
   */
  private void simuMultiActes() {
    boolean allMontantFilled = true;

    for (int j = 0; j < acteContainer.getChildCount(); j++) {
      OpenSansEditText montant =
          ((OpenSansEditText)
              ((LinearLayout) acteContainer.getChildAt(j)).findViewById(R.id.acte_montant));
      if (montant.getText() == null || montant.getText().toString().equals("")) {
        allMontantFilled = false;
        break;
      }
    }

    if (allMontantFilled) {
      simulerCapSante();
    }
  }
  /**
   * Affiche l'aide de l'action choisie
   */
  public void help(View v) {
    // Glasses mode shows the help text passed in the "help_lunette" extra. Otherwise it shows the
    // current act's own help text, both rendered as HTML.
    if (isLunette) {
      displayMessage("Simulateur Aide", Html.fromHtml(helpLunettes));
    } else {
      displayMessage("Simulateur Aide", Html.fromHtml(currentActe.texteAide));
    }
  }

  /**
   * Affiche l'information CAS du toggle
   */
  public void helpCas(View v) {
    displayMessage("Informations", Html.fromHtml(getResources().getString(R.string.informations)));
  }

  /**
   * Affiche l'information lorsque on touche ou clique sur le picto d'alerte rouge
   */
  public void showLimiteAtteinte(View view) {
    // Shows the limit text saved from the most recent successful response.
    displayMessage("", Html.fromHtml(libelleLimiteAtteinte));
  }

  public void showAnnulationSignalement(View view) {
    // Shows the cancellation notice saved from the most recent successful response.
    displayMessage("", Html.fromHtml(libelleAnnulation));
  }

  @Override
  protected Boolean needConnection() {
    return true;
  }
}
