// Stand-in for uCrop's UCropActivity (com.yalantis.ucrop.UCropActivity; the registry serves only a 2016
// support-library build): the crop screen's class, which the app only tests activities against; it crops nothing.
package com.yalantis.ucrop;

import androidx.appcompat.app.AppCompatActivity;

public class UCropActivity extends AppCompatActivity {
}
