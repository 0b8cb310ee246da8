package cn.evledex.framework.upload;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadEntityTest {

    @Test
    public void parametersPutInPrepareAreKept() {
        UploadEntity entity = new UploadEntity(null) {
            @Override
            protected void prepare() {
                textParams.put("word", "wardrobe");
            }

            @Override
            public void upload() {
            }

            @Override
            protected void onStart() {
            }

            @Override
            public String getUploadType() {
                return "text";
            }
        };

        assertEquals("wardrobe", entity.textParams.get("word"));
    }
}
