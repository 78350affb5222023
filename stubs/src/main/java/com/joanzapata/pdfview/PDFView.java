/*
 * Stand-in for android-pdfview's com.joanzapata.pdfview.PDFView (a PDF renderer that no registry
 * serves). A plain View: fromFile(...)...load() counts the pages, shows one page at a time (drawn
 * with android.graphics.pdf.PdfRenderer where the platform has it, blank otherwise) and tells the
 * listeners. Pages are numbered from 1 in defaultPage/jumpTo/onPageChanged, from 0 in
 * getCurrentPage. Minimap and swipe are not offered.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private File file;
    private int pageCount;
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;

    private Bitmap pageBitmap;
    private int bitmapPage = -1;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Shows the given page (from 1), kept within the document. */
    public void jumpTo(int page) {
        currentPage = Math.max(0, Math.min(page, pageCount) - 1);
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage + 1, pageCount);
        }
    }

    public class Configurator {

        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public void load() {
            PDFView.this.file = file;
            PDFView.this.onPageChangeListener = onPageChangeListener;
            pageCount = countPages(file);
            pageBitmap = null;
            bitmapPage = -1;
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
            jumpTo(defaultPage);
        }
    }

    private static int countPages(File file) {
        if (Build.VERSION.SDK_INT >= 21) {
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                if (renderer.getPageCount() > 0) {
                    return renderer.getPageCount();
                }
            } catch (Exception | LinkageError e) {
                // renderer unavailable: the page objects are counted below
            }
        }
        int count = 0;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            Matcher matcher = PAGE_OBJECT.matcher(new String(bytes, 0, read, "ISO-8859-1"));
            while (matcher.find()) {
                count++;
            }
        } catch (IOException e) {
            return 0;
        }
        return Math.max(count, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (file == null || pageCount == 0 || getWidth() == 0) {
            return;
        }
        if (bitmapPage != currentPage) {
            pageBitmap = renderPage(currentPage, getWidth());
            bitmapPage = currentPage;
        }
        if (pageBitmap != null) {
            float scale = Math.min(1f, (float) getHeight() / pageBitmap.getHeight());
            int w = (int) (pageBitmap.getWidth() * scale);
            int h = (int) (pageBitmap.getHeight() * scale);
            int left = (getWidth() - w) / 2;
            canvas.drawBitmap(pageBitmap, null, new Rect(left, 0, left + w, h), paint);
        }
    }

    private Bitmap renderPage(int index, int width) {
        if (Build.VERSION.SDK_INT < 21) {
            return null;
        }
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd);
             PdfRenderer.Page page = renderer.openPage(index)) {
            if (page.getWidth() <= 0 || page.getHeight() <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
