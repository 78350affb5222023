/*
 * Shows the detail screen of one health partner (a PARResponse) and lets the user act on it.
 * onCreate takes the partner either from the last professional saved in MyProperties or from the
 * Model's response array at the index passed in the intent, fills every view, and shows or hides
 * each block depending on which fields are present. The public methods that take a View, plus the
 * address and phone click listeners, start external intents for the map, a call, a route, a
 * contact, an SMS, an email or the website. Runtime permission requests use request codes 4 (call)
 * and 8 (contacts), and onRequestPermissionsResult also handles code 1 for location; the
 * callIntent and location fields carry state from a request to its callback.
 */
package daldalor.malakoff.partenaires;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import daldalor.malakoff.AnalyticsActivity.FOLLOW_ANALYTICS;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMConst.TYPE_PARTENAIRES;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.partenaires.map.MapPartenairesActivity;
import daldalor.malakoff.widget.opensans.OpenSansButton;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.Filtre.SousSpecialite;
import daldalor.model.json.PARResponse;

public class InfosPartnerairesActivity extends CommonActivity {
    /**
     * Intent extra key; when the extra is present the partner is read from the stored last
     * professional instead of from an index into the Model.
     */
    public static String DERNIER_PROFESSIONNEL = "DERNIER_PROFESSIONNEL";

    /**
     * Partner being shown, set once in onCreate and read by every action method below.
     */
    private PARResponse par = null;
    private MyProperties mp;
    /**
     * Index into the Model's partner array; it keeps its default of 0 when the screen is opened
     * with DERNIER_PROFESSIONNEL, and that value is still passed to the map screen.
     */
    private int partner_idx;
    private TYPE_PARTENAIRES typePartenaire;
    /**
     * Built in call() before any permission request, so the code 4 callback can start the same
     * call once permission is granted.
     */
    private Intent callIntent = null;
    /**
     * Start point for createRoute, taken from the Model or filled by onContinue from the GPS
     * provider's last known fix.
     */
    private Location location = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partenaire);
        initHeader("", null, true, false, true, false, R.drawable.bg_header_login);
        mp = new MyProperties(this);
        if (getIntent().hasExtra(DERNIER_PROFESSIONNEL)) {
            par = mp.getDernierProfessionnel();
        } else {
            // Falls back to index 0 when the caller sent no partnerIndex extra.
            partner_idx = getIntent().getIntExtra("partnerIndex", 0);
            par = Model.getInstance().getPARResponse()[partner_idx];
            // Saves the partner so that a later launch with DERNIER_PROFESSIONNEL, or a return via
            // onBackPressed, shows the same record.
            mp.setDernierProfessionnel(par);
        }
        // Email and website rows are only filled for the hearing-aid partner type; the domain is
        // compared with its code ignoring case, and each row stays at its layout default unless
        // its field is non-empty.
        if (par.domaine.equalsIgnoreCase(TYPE_PARTENAIRES.AUDIOPROTHESISTE.getCode())) {
            LinearLayout ligneEmail = findViewById(R.id.ligne_email);
            if (par.email != null && par.email.length() > 0) {
                View traitEmail = findViewById(R.id.trait_email);
                traitEmail.setVisibility(View.VISIBLE);
                ligneEmail.setVisibility(View.VISIBLE);
                OpenSansTextView champEmail =  findViewById(R.id.champ_email);
                champEmail.setText(par.email);
            }
            if (par.website != null && par.website.length() > 0) {
                View traitWebsite = findViewById(R.id.trait_website);
                traitWebsite.setVisibility(View.VISIBLE);
                LinearLayout ligneWebsite = findViewById(R.id.ligne_website);
                ligneWebsite.setVisibility(View.VISIBLE);
                OpenSansTextView champWebsite =  findViewById(R.id.champ_website);
                champWebsite.setText(par.website);
            }
        }
        OpenSansTextView tvTopBar = findViewById(R.id.titre_topbar);
        tvTopBar.setText(par.titre);
        OpenSansTextView titrePartenaire = findViewById(R.id.title_partner);
        titrePartenaire.setText(par.titre);
        OpenSansTextView typeView = findViewById(R.id.type);
        // Type looked up from the domain code; it drives the label, the choice of hours format,
        // the secteur block and the extra sent to the map screen.
        typePartenaire = TYPE_PARTENAIRES.getByCode(par.domaine);
        typeView.setText(typePartenaire.getLibelle());

        OpenSansTextView addressView = findViewById(R.id.address);
        // Street on the first line, then postal code and city separated by a space on the second.
        addressView.setText(par.adresse + "\n" + par.codePostal + " " + par.ville);
        OpenSansTextView phoneView = findViewById(R.id.phone);
        phoneView.setText(par.telephone);


        LinearLayout addressLayout = findViewById(R.id.address_layout);
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMap(view);
            }
        });

        LinearLayout phoneLayout = findViewById(R.id.phone_layout);
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call(view);
            }
        });

        OpenSansButton prendreRDV = findViewById(R.id.prendreRDV);
        RelativeLayout visibRDV = findViewById(R.id.rdvLayout);
        // When lienRDV passes checkString, the appointment layout is shown and the button opens
        // the link in whatever app handles ACTION_VIEW; otherwise only the button itself is
        // hidden.
        if (checkString(par.lienRDV)) {
            visibRDV.setVisibility(View.VISIBLE);
            prendreRDV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent rdv = new Intent(Intent.ACTION_VIEW, Uri.parse(par.lienRDV));
                    startActivity(rdv);
                }
            });
        } else {
            prendreRDV.setVisibility(View.GONE);
        }

        OpenSansButton secteur = findViewById(R.id.secteur);
        if (par.secteur != null) {
            secteur.setVisibility(View.VISIBLE);
            secteur.setText("Secteur " + par.secteur);
        }

        LinearLayout linearLayoutInfos = findViewById(R.id.linear_infos);
        OpenSansTextView tvHoraires = findViewById(R.id.horaires);
        OpenSansTextView tvAccessibilite = findViewById(R.id.accessibilite);
        OpenSansTextView tvTypesPrestation = findViewById(R.id.types_prestations);
        OpenSansTextView tvFermetures = findViewById(R.id.fermetures);
        // The info container is visible if at least one of the five sources has content; for the
        // two closures only non-null is tested here, while the closure block below also needs a
        // non-empty string.
        if ((par.horaires != null && !par.horaires.isEmpty())
                || (par.accessibilites != null && !par.accessibilites.isEmpty())
                || (par.prestations != null && !par.prestations.isEmpty())
                || (par.fermeture1 != null)
                || (par.fermeture2 != null)
                ) {
            linearLayoutInfos.setVisibility(View.VISIBLE);
        } else {
            linearLayoutInfos.setVisibility(View.GONE);
        }

        if (typePartenaire.equals(TYPE_PARTENAIRES.AUDIOPROTHESISTE) && par.horairesBis != null && !par.horairesBis.isEmpty()) {
            String horaires = "Horaires <b>(dont présence de l'audioprothésiste)</b> :<br><br>";
            for(int i = 0; i < par.horaires.size(); i++) {
                if(i < par.horairesBis.size()) {
                    horaires = horaires.concat(par.horaires.get(i)).concat(" <b>").concat(par.horairesBis.get(i)).concat("</b><br>");
                } else {
                    horaires = horaires.concat(par.horaires.get(i)).concat("<br>");
                }
            }
            tvHoraires.setVisibility(View.VISIBLE);
            tvHoraires.setText(Html.fromHtml(horaires));
        } else if (par.horaires != null && !par.horaires.isEmpty()) {
            // Plain-text variant used for every other case with hours; the lines are joined with
            // newlines after a header and a blank line.
            String horaires = "Horaires :\n \n";
            for(String horaire : par.horaires) {
                horaires = horaires.concat(horaire).concat("\n");
            }
            tvHoraires.setVisibility(View.VISIBLE);
            tvHoraires.setText(horaires);
        } else {
            tvHoraires.setVisibility(View.GONE);
        }

        // Accessibility entries are listed one per line under a header, and the view is hidden
        // when the list is null or empty.
        if (par.accessibilites != null && !par.accessibilites.isEmpty()) {
            String accessibilites = "Accessibilités :\n";
            for(String horaire : par.accessibilites) {
                accessibilites = accessibilites.concat(horaire).concat("\n");
            }
            tvAccessibilite.setVisibility(View.VISIBLE);
            tvAccessibilite.setText(accessibilites);
        } else {
            tvAccessibilite.setVisibility(View.GONE);
        }

        // Same pattern for the service types.
        if (par.prestations != null && !par.prestations.isEmpty()) {
            String prestations = "Prestations :\n";
            for(String horaire : par.prestations) {
                prestations = prestations.concat(horaire).concat("\n");
            }
            tvTypesPrestation.setVisibility(View.VISIBLE);
            tvTypesPrestation.setText(prestations);
        } else {
            tvTypesPrestation.setVisibility(View.GONE);
        }

        // Shown when either closure text is non-empty; a null one becomes an empty string, so with
        // only fermeture2 set the header is followed by a blank line.
        if (par.fermeture1 != null && par.fermeture1.length() > 0 || par.fermeture2 != null && par.fermeture2.length() > 0) {
            String fermeture = "Fermeture :\n";
            fermeture = fermeture.concat(par.fermeture1 != null ? par.fermeture1 : "").concat("\n").concat(par.fermeture2 != null ? par.fermeture2 : "");
            tvFermetures.setVisibility(View.VISIBLE);
            tvFermetures.setText(fermeture);
        } else {
            tvFermetures.setVisibility(View.GONE);
        }

        OpenSansButton Optam = findViewById(R.id.Optam);
        // optam is a nullable Boolean. Null leaves the button at its layout default, and true or
        // false selects the oui or non text.
        if (par.optam != null) {
            Optam.setVisibility(View.VISIBLE);
            if (par.optam == true) {
                Optam.setText("OPTAM : oui");
            } else {
                Optam.setText("OPTAM : non");
            }
        }
        // Runs after the secteur button was filled, so for every type except MEDECIN_LIBERAL the
        // whole block is hidden even when secteur has a value.
        if (!typePartenaire.equals(TYPE_PARTENAIRES.MEDECIN_LIBERAL)) {
            /**
             * Le bloc secteur n'est affiché que pour les médecins libéraux
             */
            LinearLayout linearLayoutSecteur = findViewById(R.id.linear_secteur);
            linearLayoutSecteur.setVisibility(View.GONE);
        }
        OpenSansButton TRPC = findViewById(R.id.TRPC);
        // Same tri-state handling as OPTAM.
        if (par.trpc != null) {
            TRPC.setVisibility(View.VISIBLE);
            if (par.trpc == true) {
                TRPC.setText("TRPC : oui");
            } else {
                TRPC.setText("TRPC : non");
            }
        }

        OpenSansButton spe = findViewById(R.id.SpePrinc);
        // Activities are joined with a comma and a space and no trailing separator, for example A,
        // B and C give "A, B, C"; an empty array shows the label with empty text.
        if (par.activites != null) {
            findViewById(R.id.textSpe).setVisibility(View.VISIBLE);
            spe.setVisibility(View.VISIBLE);
            String[] activite = par.activites;
            String text = "";
            for (int i = 0; i < activite.length; i++) {
                text = text + activite[i];
                if (i != activite.length - 1) {
                    text = text + ", ";
                }
            }
            spe.setText(text);
        }

        OpenSansButton sousSpe = findViewById(R.id.sousSpe);
        // Same join as the activities, using each sub-specialty's label.
        if (par.sousSpecialitesList != null) {
            findViewById(R.id.textSousspe).setVisibility(View.VISIBLE);
            sousSpe.setVisibility(View.VISIBLE);
            SousSpecialite[] souSpe = par.sousSpecialitesList;
            String text = "";
            for (int i = 0; i < souSpe.length; i++) {
                text = text + souSpe[i].getLabel();
                if (i != souSpe.length - 1) {
                    text = text + ", ";
                }
            }
            sousSpe.setText(text);
        }
    }

    /**
     * Affiche le detail dans une map
     *
     * @param v
     */
    private void showMap(View v) {

        // Logs the map event, then opens the map screen with the partner type and index.
        logEventFA(FOLLOW_ANALYTICS.FA_BTN_Afficher_Carte);

        Intent intent = new Intent(this, MapPartenairesActivity.class);
        intent.putExtra("type", typePartenaire);
        intent.putExtra("partnerIndex", partner_idx);
        startActivity(intent);
    }

    /**
     * Appeler le professionnel de santé
     *
     * @param v
     */
    public void call(View v) {
        logEventFA(FOLLOW_ANALYTICS.FA_BTN_Appeler_Contact);

        // Kept in the field so the permission callback can reuse it; the number is used as stored,
        // prefixed with the tel scheme.
        callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + par.telephone));
        // Without CALL_PHONE the call is deferred: permission is requested with code 4, and the
        // call starts only if the code 4 callback reports a grant.
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 4);
        } else {
            startActivity(callIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 4:

                // Only the first result is checked, because only CALL_PHONE was requested for this
                // code.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
                break;
            // Code 1: on a grant, onContinue reads the last GPS fix; on a refusal the whole screen
            // is closed with finish.
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onContinue();
                } else {
                    finish();
                }
                break;
            case 8: {
                // Code 8 requests read and write contacts, but only the first result, read,
                // decides whether the contact editor opens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goToContacts();
                }
            }
            break;
        }
    }

    /**
     * Itinéraire de la position de l'utilisateur vers le professionnel de santé
     *
     * @param v
     */
    public void createRoute(View v) {
        logEventFA(FOLLOW_ANALYTICS.FA_BTN_Voir_Itineraire);
        // The Model's location is tried first; the device is only queried when it is null.
        location = Model.getInstance().getLocation();
        // With no location, either the GPS permission is requested through multiPermissionsGps or,
        // if fine location is already granted, the last known fix is read at once.
        if (location == null) {
            if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                multiPermissionsGps(this);
            } else {
                onContinue();
            }
        }
        Uri uri = null;
        // Tested again because onContinue may have just filled location; a permission request
        // answers later, so in that branch location is still null here.
        if (location == null) {
            // The empty saddr leaves the start point to the maps app, and the destination is the
            // partner's coordinates.
            uri = Uri.parse("http://maps.google.com/maps?&saddr=&daddr=" + par.latitude + "," + par.longitude);
        } else {
            // The title and address are URI-encoded as the query, the start is the current fix and
            // the destination is the partner's coordinates.
            uri = Uri.parse("http://maps.google.com/maps?q=" + Uri.encode(par.titre + "," + par.adresse) + "&saddr=" + location.getLatitude() + "," + location.getLongitude() + "&daddr=" + par.latitude + "," + par.longitude);
        }
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        startActivity(intent);

    }

    private void onContinue() {
        // Either fine or coarse permission is enough to enter, but only the GPS provider is read;
        // getLastKnownLocation can return null, and then location stays null.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }

    @Override
    protected Boolean needConnection() {
        // Tells CommonActivity that this screen requires a network connection.
        return true;
    }

    /**
     * Enregistrer le professionnel dans les contacts
     *
     * @param v
     */
    public void saveContact(View v) {
        // Only READ_CONTACTS is checked, but both read and write are requested under code 8, and
        // the callback opens the editor on a read grant.
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 8);
        } else {
            goToContacts();
        }
    }

    private void goToContacts() {
        logEventFA(FOLLOW_ANALYTICS.FA_BTN_Importer_Contact);
        // ACTION_INSERT_OR_EDIT lets the user add a new contact or merge into an existing one,
        // prefilled with the name, phone and street address only, without the postal code or city.
        Intent insertIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        insertIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        insertIntent.putExtra(ContactsContract.Intents.Insert.NAME, par.titre);
        insertIntent.putExtra(ContactsContract.Intents.Insert.PHONE, par.telephone);
        insertIntent.putExtra(ContactsContract.Intents.Insert.POSTAL, par.adresse);
        startActivity(insertIntent);
    }

    /**
     * Envoyer les coordonnées du professionnel via SMS
     *
     * @param v
     */
    public void sendContactMMS(View v) {
        logEventFA(FOLLOW_ANALYTICS.FA_BTN_Envoyer_Contact);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        // The sms scheme has no number, so the recipient is chosen in the messaging app; the body
        // repeats the title after the header.
        sendIntent.setData(Uri.parse("sms:"));
        sendIntent.putExtra("sms_body", "Coordonnées " + par.titre + "\n" + par.titre + "\n" + par.telephone + "\n" + par.adresse);
        // Wrapped in a chooser so the user picks which app sends the message.
        startActivity(Intent.createChooser(sendIntent, "Envoyer les coordonnées du partenaire par sms"));
    }

    /**
     * Envoyer les coordonnées du professionnel via Mail
     *
     * @param v
     */
    public void sendContactEmail(View v) {
        logEventFA(FOLLOW_ANALYTICS.FA_BTN_Envoyer_Contact);
        // Generic text share with a subject and body but no recipient, unlike
        // envoyerMailPartenaire, which sets the partner's address as recipient.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Coordonnées " + par.titre);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Téléphone : " + par.telephone + "\nAdresse postale : " + par.adresse + "\n");
        startActivity(emailIntent);
    }

    /**
     * Envoyer un mail au professionnel de santé
     *
     * @param v
     */
    public void envoyerMailPartenaire(View v) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // Only the recipient is filled; the subject and body are left to the user.
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{par.email});
        startActivity(emailIntent);
    }

    /**
     * Visiter le Site du professionnel
     *
     * @param v
     */
    public void visiterSitePartenaire(View v) {
        Intent navigateurIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // A scheme is added only when the address does not start with http, so both http and https
        // links are kept as they are.
        if (par.website.startsWith("http")) {
            uri = Uri.parse(par.website);
        } else {
            uri = Uri.parse("http://" + par.website);
        }
        navigateurIntent.setData(uri);
        startActivity(navigateurIntent);
    }

    /**
     * Au click sur le boutton back
     */
    @Override
    public void onBackPressed() {
        // Saves the partner again before leaving so that the next DERNIER_PROFESSIONNEL launch
        // reopens it.
        mp.setDernierProfessionnel(par);
        super.onBackPressed();
    }

}
