package zzpartners;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.welradex.ARKitapi.ARLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import daldalor.malakoff.R;
import daldalor.malakoff.ToutMConst;
import daldalor.malakoff.infocontact.shop.MapShopActivity;
import daldalor.malakoff.infocontact.shop.ShopDetailActivity;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.partenaires.InfosPartnerairesActivity;
import daldalor.malakoff.partenaires.camera.CameraActivity;
import daldalor.malakoff.partenaires.map.MapPartenairesActivity;
import daldalor.model.json.PARResponse;
import daldalor.model.json.StartResponse;
import daldalor.model.json.objects.Boutique;
import daldalor.model.json.objects.Internaute;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartnersSmokeTmpTest {

    @Before
    public void setUp() {
        StartResponse sr = new StartResponse();
        sr.internaute = new Internaute(); sr.internaute.setLibellePrenom("Jean"); sr.internaute.setLibelleNom("Dupont");
        Model.getInstance().setStartResponse(sr);
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_ups", 0).edit().putLong("session", System.currentTimeMillis()).commit();
        Location l = new Location("gps");
        l.setLatitude(48.8566);
        l.setLongitude(2.3522);
        Model.getInstance().setLocation(l);
        PARResponse a = par("Optique A", 48.8600f, 2.3500f, 400);
        PARResponse b = par("Optique B", 48.8700f, 2.3600f, 1500);
        Model.getInstance().setPARResponse(new PARResponse[]{a, b});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private PARResponse par(String t, float lat, float lon, float d) {
        PARResponse p = new PARResponse();
        p.titre = t; p.adresse = "1 rue X"; p.codePostal = "75001"; p.ville = "Paris";
        p.latitude = lat; p.longitude = lon; p.distance = d; p.domaine = ToutMConst.TYPE_PARTENAIRES.OPTICIEN.getCode();
        p.telephone = "0102030405";
        return p;
    }

    @Test
    public void map() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MapPartenairesActivity.class);
        i.putExtra("type", ToutMConst.TYPE_PARTENAIRES.OPTICIEN);
        MapPartenairesActivity a = Robolectric.buildActivity(MapPartenairesActivity.class, i).setup().get();
        MapView mv = a.findViewById(R.id.mapview);
        assertEquals(2, mv.getOverlays().size());
        mv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        mv.layout(0, 0, 480, 700);
        assertEquals("2 Résultats", ((TextView) a.findViewById(R.id.titre_topbar)).getText().toString().replace("résultats", "Résultats"));
        a.popup(0, false);
        mv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        mv.layout(0, 0, 480, 700);
        View popup = mv.findViewById(R.id.layout_root);
        assertNotNull(popup);
        System.out.println("popup at " + popup.getLeft() + "," + popup.getTop() + " size " + popup.getWidth() + "x" + popup.getHeight() + " title " + ((TextView) popup.findViewById(R.id.titre)).getText());
        // tap elsewhere removes it; tap on the first marker re-opens
        long t = SystemClock.uptimeMillis();
        mv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNull(mv.findViewById(R.id.layout_root));
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(480, 700, android.graphics.Bitmap.Config.ARGB_8888);
        mv.draw(new android.graphics.Canvas(bm));
        popup.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InfosPartnerairesActivity.class.getName(), next.getComponent().getClassName());
        InfosPartnerairesActivity inf = Robolectric.buildActivity(InfosPartnerairesActivity.class, next).setup().get();
        assertEquals("Optique A", ((TextView) inf.findViewById(R.id.title_partner)).getText().toString());
    }

    @Test
    public void camera() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        i.putExtra("type", ToutMConst.TYPE_PARTENAIRES.OPTICIEN);
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class, i).setup().get();
        ARLayout ar = a.getAr();
        assertEquals(2, ar.getChildCount());
        System.out.println("camera title " + ((TextView) a.findViewById(R.id.titre_topbar)).getText());
        ar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        ar.layout(0, 0, 480, 700);
        View poi = ar.getChildAt(0);
        System.out.println("poi at " + poi.getLeft() + "," + poi.getTop());
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(480, 700, android.graphics.Bitmap.Config.ARGB_8888);
        ar.draw(new android.graphics.Canvas(bm));
        long t = SystemClock.uptimeMillis();
        ar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, poi.getLeft() + 5, poi.getTop() + 5, 0));
        ar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, poi.getLeft() + 5, poi.getTop() + 5, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.partenaire_camera_layer).getVisibility());
        System.out.println("layer title " + ((TextView) a.findViewById(R.id.titre_partenaire)).getText());
    }

    @Test
    public void shop() {
        Boutique b = new Boutique();
        b.setNom("Boutique Paris"); b.setAdresse("2 rue Y"); b.setCategorie("Ile-de-France"); b.setLatitude("48.85"); b.setLongitude("2.35");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
        i.putExtra("boutique", b);
        ShopDetailActivity a = Robolectric.buildActivity(ShopDetailActivity.class, i).setup().get();
        a.localiserBoutique(null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MapShopActivity.class.getName(), next.getComponent().getClassName());
        MapShopActivity m = Robolectric.buildActivity(MapShopActivity.class, next).setup().get();
        assertEquals("Boutique de Boutique Paris", ((TextView) m.findViewById(R.id.titre_topbar)).getText().toString());
    }
}
