/*
 * Lets the user gather up to ten attachments for a reimbursement request, keep them on disk and
 * send them. The folder at ScanConstants.DOCUMENTS_PATH holds the pieces: countPiecesJointes reads
 * it into mListePieces in onCreate and onResume, and the adapter and the two buttons follow that
 * list. New pieces arrive through onActivityResult, either as a JPEG saved from the scan screen or
 * as a copy of a picked PDF, and they appear when onResume reads the folder again. Sending runs
 * two background steps in order, loginTemporaire and then sendPieces, and the folder is emptied
 * only after the upload returns a result.
 */
package daldalor.malakoff.sante.remboursements.demande;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.PdfActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.widget.opensans.OpenSansButton;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.TemporaryLog;

import com.scanlibrary.ScanActivity;
import com.scanlibrary.ScanConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Activité de l'étape 2 de la demande de remboursement
 */
public class DemandeRemboursementStepTwoActivity extends CommonActivity implements DemandeRemboursementStepTwoAdapter.ItemListClickListener {

    /**
     * TAG
     */
    private static final String TAG = "TOUTM/" + DemandeRemboursementStepTwoActivity.class.getSimpleName();

    /**
     * Title whose last character is replaced in onCreate by a clickable help icon.
     */
    private TextView mTitle;

    // RecyclerView
    private RecyclerView mListePiecesJointes;
    // List Pieces jointes
    private ArrayList<File> mListePieces;
    // List des remboursements
    private ArrayList<String> mRemboursementsList;
    // Adapter
    private DemandeRemboursementStepTwoAdapter mAdapter;

    // Boutons
    private OpenSansButton mAjouterPiece;
    /**
     * Enabled by enableButtons only while at least one piece is listed.
     */
    private OpenSansButton mTransmettrePieces;

    // CONTEXT MENU
    private static final int MENU_CAMERA = Menu.FIRST;
    /**
     * The three context-menu ids follow each other from Menu.FIRST, and onContextItemSelected
     * switches on them.
     */
    private static final int MENU_PICTURE = Menu.FIRST + 1;
    private static final int MENU_DOCUMENT = Menu.FIRST + 2;

    //CONSTANT
    private final static int REQUEST_CODE = 99;

    // Bitmap
    private Bitmap mBitmap;

    /**
     * The launching intent must carry extras holding "remboursementsList". init has to run after
     * setContentView, because it looks its views up in that layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demande_remboursement_step_two);
        this.initHeader(this.getString(R.string.demande_remboursement), null, true, false, true, false, R.drawable.bg_header_login);

        // Récupération de la liste des remboursements
        mRemboursementsList = getIntent().getExtras().getStringArrayList("remboursementsList");

        // INIT UI ELEMENTS
        init();

        // The help icon and the click area both cover only the last character of this string, so
        // the string must not be empty. For a 20-character title, both spans run from index 19 to
        // 20.
        String text = getResources().getString(R.string.demande_remboursement_step_two_title);
        SpannableStringBuilder textWithPictoHelp = new SpannableStringBuilder(text);
        textWithPictoHelp.setSpan(
                new ImageSpan(this, R.drawable.picto_faq),
                textWithPictoHelp.length() - 1, textWithPictoHelp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The click span shares the icon's range, so a tap on the icon opens HelpDialog and logs
        // the help event.
        textWithPictoHelp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                FragmentManager fm = DemandeRemboursementStepTwoActivity.this.getSupportFragmentManager();
                HelpDialog helpDialog = new HelpDialog();
                helpDialog.show(fm, "settings_dialog");
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_demande_remboursement_bulle_d_aide);
            }
        }, textWithPictoHelp.length() - 1, textWithPictoHelp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        mTitle.setText(textWithPictoHelp);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        mTitle.setMovementMethod(LinkMovementMethod.getInstance());

        // RecyclerView
        mListePiecesJointes.setLayoutManager(new LinearLayoutManager(this));

        // Compte dans les répertoire qu'elle type de fichiers
        // et si il y a pas déjà du contenu on enable ou disable le bouton
        countPiecesJointes();

        // Set Adapter
        if(mListePieces != null && mListePieces.size() > 0) {
            // With pieces already on disk the adapter starts from them. Otherwise it starts empty
            // and gets its content later through updatePiecesJointesList.
            mAdapter = new DemandeRemboursementStepTwoAdapter(DemandeRemboursementStepTwoActivity.this, mListePieces, this);
        } else {
            mAdapter = new DemandeRemboursementStepTwoAdapter(DemandeRemboursementStepTwoActivity.this, this);
        }
        mListePiecesJointes.setAdapter(mAdapter);

        // Ajouter une image
        mAjouterPiece.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain click opens the same context menu as a long press. This works only
                // because of the registration just below.
                openContextMenu(v);
            }
        });
        // Registration is what makes onCreateContextMenu run for this button.
        registerForContextMenu(mAjouterPiece);

        // Transmettre la demande de remboursement
        mTransmettrePieces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(DemandeRemboursementStepTwoActivity.this);
                // The confirmation message is formatted with the current piece count. With 3
                // pieces, the string's placeholder receives 3.
                builder.setMessage(DemandeRemboursementStepTwoActivity.this.getResources().getString(R.string.dialog_confirmation_envoi, mListePieces.size()))
                        .setPositiveButton(DemandeRemboursementStepTwoActivity.this.getResources().getString(R.string.dialog_envoi), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Connexion avec le compte temporaire
                                loginTemporaire();
                                // Tag analytics
                                HashMap details = new HashMap<>();
                                // The analytics detail records how many pieces are being sent.
                                details.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_demande_remboursement_transmettre_piece_jointe.getLibelle(), mListePieces.size());
                                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn__demande_remboursement_transmettre_demande, details);
                            }
                        })
                        .setNegativeButton(DemandeRemboursementStepTwoActivity.this.getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining calls CommonActivity's cancel() and sends nothing.
                                DemandeRemboursementStepTwoActivity.this.cancel();
                            }
                        })
                        .show();
            }
        });

    }

    /**
     * Initialisation des éléments de l'UI
     */
    public void init() {

        mTitle = (TextView)this.findViewById(R.id.title);
        mListePiecesJointes = (RecyclerView)this.findViewById(R.id.liste_pieces_jointes);
        mAjouterPiece = (OpenSansButton)this.findViewById(R.id.ajouter_piece);
        mTransmettrePieces = (OpenSansButton)this.findViewById(R.id.transmettre_demande);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        // onResume also runs after onActivityResult, so a piece saved there reaches the list at
        // this point.
        super.onResume();
        // Compte dans les répertoire qu'elle type de fichiers
        // et si il y a pas déjà du contenu on enable ou disable le bouton
        countPiecesJointes();

        // mListePieces stays null while the folder has never held a file, and in that case the
        // adapter keeps its current content.
        if (mListePieces != null && mAdapter != null) {
            mAdapter.updatePiecesJointesList(mListePieces);
        }
    }

    /**
     * Liste les pieces justificatives disponible
     */
    public void countPiecesJointes() {

        // DOCUMENTS_PATH is the one folder where scans and PDFs are saved, from which pieces are
        // listed, and which is cleared after a successful upload.
        File filePieces = new File(ScanConstants.DOCUMENTS_PATH);

        // list() returns null when the path is missing or is not a directory, so neither case
        // builds a list. An empty folder also leaves mListePieces as it was.
        if(filePieces.list() != null && filePieces.list().length > 0) {

            mListePieces = new ArrayList<File>();

            if (filePieces.isDirectory()) {
                // Every entry of the folder becomes a piece, in the order list() returns them,
                // which File does not promise to be sorted.
                String[] children = filePieces.list();
                for (int i = 0; i < children.length; i++) {
                    mListePieces.add(new File(filePieces, children[i]));
                }
            }
        }

        // Boutons
        enableButtons();

    }

    /**
     * Enable buttons
     */
    public void enableButtons() {

        // With no list yet, both buttons keep the state they already had.
        if(mListePieces != null) {
            // Ajouter une pièce
            if (mListePieces.size() > 9) {
                // More than 9 means 10 or more pieces, so adding stops at 10. At 9 pieces the
                // button stays enabled, one more piece makes 10, and the button is then disabled.
                mAjouterPiece.setEnabled(false);
            } else {
                mAjouterPiece.setEnabled(true);
            }

            // Transmettre la pièce
            if (mListePieces.size() > 0) {
                // At least one piece is needed to transmit. With 0 pieces the button is disabled.
                mTransmettrePieces.setEnabled(true);
            } else {
                mTransmettrePieces.setEnabled(false);
            }
        }
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }

    @Override
    public void onItemPreview(int position) {

        // Si c'est de type PDF on affiche avec le lecteur PDF
        // Si c'est de type JPEG on affiche le JPEG dans une activity
        if(mListePieces.get(position).getName().startsWith("PDF") ) {
            // Files whose name starts with "PDF", as the copies made in onActivityResult are
            // named, open in PdfActivity. That activity receives only the file name, not its
            // folder.
            Intent intent = new Intent(this, PdfActivity.class);
            intent.putExtra("filename", mListePieces.get(position).getName());
            intent.putExtra("title", "Consulter un document");
            intent.putExtra("previewDemandeRemboursement", true);
            startActivity(intent);
        } else {

            // Any other file, such as a timestamped .jpg, is passed as a Serializable File extra
            // under "document", the key DemandeRemboursementVisualisationActivity reads back.
            Intent intent= new Intent(this, DemandeRemboursementVisualisationActivity.class);
            intent.putExtra("document", mListePieces.get(position));
            startActivity(intent);
        }
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn__demande_remboursement_voir_piece_jointe);
    }

    @Override
    public void onItemDelete(final int position) {

        // Show Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The piece is deleted only after the user confirms in this dialog.
        builder.setMessage(getResources().getString(R.string.dialog_delete_piece))
                .setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // On supprime la pièce jointe
                        mListePieces.get(position).delete();
                        // The file on disk goes first, then the entry at the same position, then
                        // the adapter refresh and the button check. For example, removing the 10th
                        // piece enables the add button again.
                        mListePieces.remove(position);
                        mAdapter.updatePiecesJointesList(mListePieces);

                        enableButtons();
                        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn__demande_remboursement_supprimer_piece_jointe);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling calls CommonActivity's cancel() and keeps the piece.
                        DemandeRemboursementStepTwoActivity.this.cancel();
                    }
                })
                .show();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateContextMenu()
     */
    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the add button's id adds items, in the order camera, gallery, document.
        switch (v.getId()) {
            case R.id.ajouter_piece:
                // Camera
                menu.add(0, MENU_CAMERA, 1, R.string.demande_remboursement_menu_camera);
                // Gallery
                menu.add(0, MENU_PICTURE, 2, R.string.demande_remboursement_menu_picture);
                // Document
                menu.add(0, MENU_DOCUMENT, 3, R.string.demande_remboursement_menu_document);
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Camera and gallery both open ScanActivity and differ only in the selectContent value, 4
        // or 5. Both results come back under REQUEST_CODE.
        switch (item.getItemId()) {
            case MENU_CAMERA:

                startScan(4);
                choiceTypePieceJointeTag(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_demande_remboursement_option_piece_jointe_photo);
                break;
            case MENU_PICTURE:

                startScan(5);
                choiceTypePieceJointeTag(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_demande_remboursement_option_piece_jointe_existante);
                break;
            case MENU_DOCUMENT:
                // Any openable PDF can be picked. Its result comes back under request code 6,
                // which must stay distinct from REQUEST_CODE (99).
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                try {
                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 6);
                } catch (ActivityNotFoundException ex) {
                    // When no app can handle the picker, a short toast is shown. The analytics tag
                    // below is logged in either case.
                    Toast.makeText(DemandeRemboursementStepTwoActivity.this, "Please install a File Manager.",
                            Toast.LENGTH_SHORT).show();
                }
                choiceTypePieceJointeTag(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_demande_remboursement_option_piece_jointe_document);
                break;
        }

        // After handling the item, the result of the superclass call is returned.
        return super.onContextItemSelected(item);
    }

    /*
     * Pour le Tagging si ajout de pièce jointe nominatif NorleNor
     */
    public void choiceTypePieceJointeTag(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS details) {
        // Logs one option event, whose details tell which source was chosen.
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn__demande_remboursement_option_piece_jointe, details);

    }

    @Override
    public void registerForContextMenu(View view) {
        // Only forwards to the superclass.
        super.registerForContextMenu(view);
    }

    /**
     * Start Scan
     *
     * @param preference
     */
    private void startScan(int preference) {
        // The preference travels as the "selectContent" extra, and the scan result returns to
        // onActivityResult under request code 99.
        Intent intent = new Intent(this, ScanActivity.class);
        intent.putExtra("selectContent", preference);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * On Activity Result
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan result: the URI under "scannedResult" is decoded into mBitmap and written again as
        // a JPEG in the pieces folder, and then the scanner's temporary folder is cleared.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getExtras().getParcelable("scannedResult");
            try {
                mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On sauvegarde l'image
            File f = createImageFile();
            // mkdirs creates the pieces folder on the first save. A file with the same
            // second-level name is deleted first, so two scans in the same second leave only the
            // later one.
            f.getParentFile().mkdirs();
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream fo;
            try {
                fo = new FileOutputStream(f);
                // The saved copy is always a JPEG at quality 90, whatever format the scanner
                // produced.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fo);
                fo.flush();
                fo.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On supprime le dossier tmp
            File dirTmp = new File(ScanConstants.IMAGE_TEMP_PATH);
            // Only the files directly inside IMAGE_TEMP_PATH, and then the folder itself, are
            // removed.
            deleteDirectory(dirTmp);
        }
        // Document result: the picked PDF's copy is named "PDF_" + timestamp + ".pdf". The
        // prefix is what makes preview and numbering treat it as a document.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {

            // On sauvegarde le document
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // The timestamp has the same one-second resolution as createImageFile. A second PDF
            // picked within the same second finds f already there and is not copied.
            File f = new File(ScanConstants.DOCUMENTS_PATH,"PDF_"+timeStamp+".pdf");

            if(!f.exists()) {
                try {
                    f.getParentFile().mkdirs();
                    f.createNewFile();

                    FileOutputStream fos = new FileOutputStream(f);
                    // The picked content URI is streamed into the new file in 1024-byte chunks
                    // until read returns -1.
                    InputStream is = getContentResolver().openInputStream(data.getData());
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    try {
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Create new file
     *
     * @return
     */
    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is only the timestamp plus ".jpg", and it never starts with "PDF", so preview
        // and the adapter's labels treat it as an image.
        File f = new File(ScanConstants.DOCUMENTS_PATH,timeStamp + ".jpg");

        return f;
    }

    // Le code suivant permet de supprimer le répertoire tmp en local
    public void deleteDirectory(File directoryToBeDeleted) {
        // A missing path or a plain file deletes nothing. Only one level is handled, and
        // File.delete fails on a subfolder that still has content.
        if (directoryToBeDeleted.isDirectory()) {
            String[] children = directoryToBeDeleted.list();
            for (int i = 0; i < children.length; i++) {
                File file = new File(directoryToBeDeleted, children[i]);
                file.delete();
            }
            directoryToBeDeleted.delete();
        }
    }

    /**
     * Login temporaire
     */
    public void loginTemporaire() {

        // loading() runs on the UI thread before DataManager.tempLog() runs in the background. The
        // result counts as success only for a non-null TemporaryLog whose isTemporaryLog() is
        // true, and an IOException or MobileException counts as failure.
        AsyncTask<Object, Object, Boolean> getApplications = new AsyncTask<Object, Object, Boolean>() {

            protected void onPreExecute() {
                super.onPreExecute();
                loading();
            }

            protected Boolean doInBackground(Object... params) {
                boolean ok = false;
                TemporaryLog loginTemporary = null;

                try {
                    loginTemporary = DataManager.getInstance().tempLog();

                    if (loginTemporary != null && loginTemporary.isTemporaryLog()) {
                        ok = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (MobileException e) {
                    e.printStackTrace();
                }
                return ok;
            }

            protected void onPostExecute(Boolean ok) {

                // Success leads straight into sendPieces. Failure calls cancel(), shows the
                // temporary-login error toast and leaves the pieces in place.
                if (ok) {
                    // Envoi des pièces jointes
                    sendPieces();
                } else {
                    DemandeRemboursementStepTwoActivity.this.cancel();
                    Toast.makeText(
                            DemandeRemboursementStepTwoActivity.this,
                            DemandeRemboursementStepTwoActivity.this
                                    .getResources()
                                    .getString(R.string.toast_erreur_connexion_tmplog),
                            Toast.LENGTH_LONG).show();
                }
            };
        };

        getApplications.execute();
    }

    /**
     * Envoi des pièces jointes
     */
    public void sendPieces() {

        // Uploads the request identifiers together with the current pieces, off the UI thread.
        AsyncTask<Void, Void, String> getApplications = new AsyncTask<Void, Void, String>() {

            protected String doInBackground(Void... params) {

                // uploadFiles returns null when the upload failed.
                return DataManager.getInstance().uploadFiles(mRemboursementsList, mListePieces);
            }

            protected void onPostExecute(String json) {

                // cancel() runs first on both outcomes.
                DemandeRemboursementStepTwoActivity.this.cancel();
                // On failure, the pieces stay on disk, so the user can retry.
                if (json == null) {
                    onError(R.string.connexion_service_indisponible);
                    return;
                }

                // After a successful upload, StepThree is started and the pieces folder is
                // cleared, so a new request starts with no pieces.
                Intent intent = new Intent(DemandeRemboursementStepTwoActivity.this, DemandeRemboursementStepThreeActivity.class);
                startActivity(intent);

                // On supprime le répertoire des pièces jointes
                File fileTmp = new File(ScanConstants.DOCUMENTS_PATH);
                // The pieces directory is emptied only after the upload has succeeded.
                deleteDirectory(fileTmp);

            };
        };

        getApplications.execute();
    }

    /**
     * DialogFragment
     */
    public static class HelpDialog extends DialogFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // STYLE_NO_TITLE with theme 0 keeps the default dialog theme but drops the title area.
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // The layout is inflated with attachToRoot false, because the DialogFragment attaches
            // the returned view itself.
            View view = inflater.inflate(R.layout.dialog_demande_remboursement_help, container, false);

            // Retour
            View okButton = view.findViewById(R.id.ok);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HelpDialog.this.dismiss();
                }
            });
            return view;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Only delegates to the superclass.
            return super.onCreateDialog(savedInstanceState);
        }
    }
}
