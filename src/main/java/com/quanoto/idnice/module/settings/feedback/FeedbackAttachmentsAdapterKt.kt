package com.quanoto.idnice.module.settings.feedback
