package com.quanoto.idnice.infra.permissions;

public final class R {

    private R() {}

    public static final class string {

        public static int common_cancel = 0x7f130044;
        public static int common_ok = 0x7f130045;
        public static int go_to_settings = 0x7f1300e3;
        public static int permission_request_camera_permission = 0x7f1301b4;
        public static int permission_request_install_packages = 0x7f1301b5;
        public static int permission_request_location_permission = 0x7f1301b6;
        public static int permission_request_storage_permission = 0x7f1301b7;
        public static int permission_request_storage_permission_two = 0x7f1301b8;
        public static int request_audio_record = 0x7f13020c;
        public static int request_audio_record_reason = 0x7f13020d;
        public static int request_camera = 0x7f13020e;
        public static int request_camera_reason = 0x7f13020f;
        public static int request_location = 0x7f130210;
        public static int request_location_reason = 0x7f130211;
        public static int request_notifications = 0x7f130212;
        public static int request_notifications_reason = 0x7f130213;
        public static int request_read_external_storage = 0x7f130214;
        public static int request_read_external_storage_reason = 0x7f130215;
        public static int request_read_media_images = 0x7f130216;
        public static int request_read_media_images_reason = 0x7f130217;
        public static int request_read_media_video = 0x7f130218;
        public static int request_read_media_video_reason = 0x7f130219;
        public static int request_write_external_storage = 0x7f13021a;
        public static int request_write_external_storage_reason = 0x7f13021b;

        private string() {}
    }
}
